/*
 * Serves UserDayCount rows from the user_day_count table. Only id paging and counting are added;
 * reads go through getObjectsByIds.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.service.UserDayCountService;

import java.util.List;

/**
 * UserDayCountService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class UserDayCountServiceImpl extends BaseDaoServiceImpl<UserDayCount> implements UserDayCountService {

    public UserDayCountServiceImpl() {
        super(UserDayCount.class);
    }

    /**
     * Ids in ascending order, limit first; the daily test reads (10, 0) to get every total row in
     * insertion order.
     */
    @Override
    public List<Long> getUserDayCountIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    @Override
    public Integer countUserDayCountIds() throws ServiceException, ServiceDaoException {
        // COUNT(id) over the whole table.
        return countIds();
    }
}
