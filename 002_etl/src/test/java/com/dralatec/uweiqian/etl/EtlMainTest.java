/*
 * Loads applicationContext-task.xml and checks that its schedulers hold exactly the two cron jobs,
 * each with its expression.
 */
package com.dralatec.uweiqian.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

class EtlMainTest {

    @Test
    void serviceSchedulesTheDailyAndTheMonthlyJob() {
        // Closing the context at the end of the block stops the schedulers it started.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-task.xml")) {
            Map<String, String> schedules = new TreeMap<>();
            for (ScheduledTaskHolder holder : context.getBeansOfType(ScheduledTaskHolder.class).values()) {
                for (ScheduledTask task : holder.getScheduledTasks()) {
                    // Keyed by the task's text, which the assertion expects to be the class name
                    // and method; the cast fails if any task is not a cron task.
                    schedules.put(task.toString(), ((CronTask) task.getTask()).getExpression());
                }
            }
            // Spring cron fields run from seconds: 02:00:00 every day for getMerchant, and
            // 03:00:00 on the 1st of each month for getMonthCount.
            assertEquals(Map.of(GetMerchantEtl.class.getName() + ".getMerchant", "0 0 2 * * ?",
                    GetMonthCountEtl.class.getName() + ".getMonthCount", "0 0 3 1 * ?"), schedules);
        }
    }
}
