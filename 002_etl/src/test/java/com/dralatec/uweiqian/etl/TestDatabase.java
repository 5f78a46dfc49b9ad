package com.dralatec.uweiqian.etl;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Loads the program's applicationContext.xml against the test database (jdbc.url, set by the
 * build) and empties its tables.
 */
final class TestDatabase {

    static ClassPathXmlApplicationContext open() {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        for (String table : new String[] {"user", "user_apply", "distributor", "user_flow", "user_day_count",
                "user_month_count"}) {
            jdbc.update("DELETE FROM " + table);
        }
        return context;
    }
}
