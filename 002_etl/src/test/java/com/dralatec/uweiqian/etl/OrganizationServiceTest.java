/*
 * Checks that the userApplyService and userFlowService beans are SCA client objects. It also
 * checks that their calls reach the test database: insert, ordered reads, update, paging, soft and
 * hard delete, and queries built from condition maps. Each test opens a freshly emptied database
 * through TestDatabase.open and closes the context at the end.
 */
package com.dralatec.uweiqian.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralatec.sca.uweiqian.organization.client.UserApplySCAClient;
import com.dralatec.sca.uweiqian.organization.client.UserFlowSCAClient;
import com.dralatec.uweiqian.etl.util.DynamicUtil;
import com.dralatec.uweiqian.organization.model.UserApply;
import com.dralatec.uweiqian.organization.model.UserFlow;
import com.dralatec.uweiqian.organization.service.UserApplyService;
import com.dralatec.uweiqian.organization.service.UserFlowService;
import com.gemantic.common.exception.ServiceDaoException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class OrganizationServiceTest {

    @Test
    void storesReadsPagesAndDeletesThroughTheScaClient() throws Exception {
        try (ClassPathXmlApplicationContext context = TestDatabase.open()) {
            UserApplyService service = context.getBean("userApplyService", UserApplyService.class);
            assertTrue(service instanceof UserApplySCAClient);
            UserApply first = new UserApply();
            first.setUid(7L);
            UserApply second = new UserApply();
            second.setUid(8L);
            // insertList writes the new ids back into the objects passed in, which the next line
            // relies on.
            service.insertList(List.of(first, second));
            Long a = first.getId(), b = second.getId();

            // Rows come back in the order the ids were asked for, b before a, not in id order.
            List<UserApply> read = service.getObjectsByIds(List.of(b, a));
            assertEquals(List.of(b, a), List.of(read.get(0).getId(), read.get(1).getId()));
            second.setUid(7L);
            assertTrue(service.update(second));
            // After the update both rows have uid 7, and their ids come back a then b.
            assertEquals(List.of(a, b), service.getUserApplyIdsByUid(7L));
            assertEquals(2, service.countUserApplyIds());
            // With two rows, the call with (5, 1) gives only b, the second one.
            assertEquals(List.of(b), service.getUserApplyIds(5, 1));

            // A fake delete leaves the row readable by id; the query with "@query" set to
            // "deleted" reads that column back as 1.
            assertTrue(service.fakeDelete(UserApply.class, a));
            assertNotNull(service.getObjectById(a));
            assertEquals(1, ((Number) service.getObjectByDynamicCondition(UserApply.class,
                    Map.of("@query", "deleted", "id", a), 0, 1)).intValue());
            // deleteList removes the row for real, so the next read gives null.
            service.deleteList(UserApply.class, List.of(a));
            assertNull(service.getObjectById(a));
            assertTrue(service.delete(b));
            // Deleting an id that is already gone returns false rather than throwing.
            assertFalse(service.delete(b));
        }
    }

    @Test
    void dynamicConditionsTakeDynamicUtilsRangesPrefixesAndColumns() throws Exception {
        try (ClassPathXmlApplicationContext context = TestDatabase.open()) {
            UserFlowService service = context.getBean("userFlowService", UserFlowService.class);
            assertTrue(service instanceof UserFlowSCAClient);
            // Only this row and atEnd should match. The 999 row is before the range, the alipay
            // row has another type prefix, and M2 is another user.
            Long inRange = flow(service, "M1", "pay.weixin.native", 2000L);
            flow(service, "M1", "pay.weixin.native", 999L);
            flow(service, "M1", "pay.alipay.native", 2000L);
            flow(service, "M2", "pay.weixin.native", 2000L);
            // Time 3000 equals the range's end and is still returned, so the end is inclusive; the
            // jspay type shows the type is matched by prefix.
            Long atEnd = flow(service, "M1", "pay.weixin.jspay", 3000L);

            Map<String, Object> conditions = DynamicUtil.getUserFlowListByUserNum("M1", "pay.weixin", 1000L, 3000L);
            assertEquals(List.of(inRange, atEnd), service.getIdsByDynamicCondition(UserFlow.class, conditions, 0,
                    Integer.MAX_VALUE));
            // A start of 1 skips inRange, leaving only atEnd.
            assertEquals(List.of(atEnd), service.getIdsByDynamicCondition(UserFlow.class, conditions, 1, 5));
            // Asking for one row with "@query" set to "id" gives back inRange's id itself.
            assertEquals(inRange, service.getObjectByDynamicCondition(UserFlow.class, conditions, 0, 1));
        }
    }

    @Test
    void aFailingQueryReachesTheCallerAsServiceDaoException() {
        try (ClassPathXmlApplicationContext context = TestDatabase.open()) {
            UserFlowService service = context.getBean("userFlowService", UserFlowService.class);
            // "@table" picks the table to query. A table that doesn't exist makes the database
            // call fail, and that failure must reach the caller as ServiceDaoException.
            assertThrows(ServiceDaoException.class, () -> service.getIdsByDynamicCondition(UserFlow.class,
                    Map.of("@query", "id", "@table", "no_such_table"), 0, 1));
        }
    }

    /**
     * Inserts one flow and returns the id that insert gives back.
     */
    private static Long flow(UserFlowService service, String userNum, String type, Long time) throws Exception {
        UserFlow flow = new UserFlow();
        flow.setSubUserNum(userNum);
        flow.setTransactionType(type);
        flow.setTradingTime(time);
        return service.insert(flow);
    }
}
