package com.dralatec.uweiqian.etl;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The ETL service: loads applicationContext-task.xml, whose scheduler runs GetMerchantEtl every
 * day and GetMonthCountEtl every month, and keeps running until the process is stopped.
 */
public class EtlMain {

    public static void main(String[] args) {
        new ClassPathXmlApplicationContext("applicationContext-task.xml").registerShutdownHook();
    }
}
