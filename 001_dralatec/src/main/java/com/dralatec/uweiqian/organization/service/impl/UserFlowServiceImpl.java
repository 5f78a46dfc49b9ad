/*
 * Serves UserFlow rows from the user_flow table, adding id paging, counting and lookup by
 * userOrderNum to the shared JDBC work.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.UserFlow;
import com.dralatec.uweiqian.organization.service.UserFlowService;

import java.util.List;

/**
 * UserFlowService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class UserFlowServiceImpl extends BaseDaoServiceImpl<UserFlow> implements UserFlowService {

    public UserFlowServiceImpl() {
        super(UserFlow.class);
    }

    /**
     * Ids in ascending order, limit before offset.
     */
    @Override
    public List<Long> getUserFlowIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    /**
     * The daily test reads this to check how many bill lines were stored.
     */
    @Override
    public Integer countUserFlowIds() throws ServiceException, ServiceDaoException {
        return countIds();
    }

    /**
     * Every id whose user_order_num equals userOrderNum, ascending; the list may hold several ids
     * or none.
     */
    @Override
    public List<Long> getUserFlowIdByUserOrderNum(String userOrderNum) throws ServiceException, ServiceDaoException {
        return getIdsBy("userOrderNum", userOrderNum);
    }
}
