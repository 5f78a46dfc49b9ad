/*
 * Serves UserMonthCount rows from the user_month_count table. Only id paging and counting are
 * added; reads go through getObjectsByIds.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.UserMonthCount;
import com.dralatec.uweiqian.organization.service.UserMonthCountService;

import java.util.List;

/**
 * UserMonthCountService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class UserMonthCountServiceImpl extends BaseDaoServiceImpl<UserMonthCount> implements UserMonthCountService {

    public UserMonthCountServiceImpl() {
        super(UserMonthCount.class);
    }

    /**
     * Ids in ascending order; limit comes before offset.
     */
    @Override
    public List<Long> getUserMonthCountIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    @Override
    public Integer countUserMonthCountIds() throws ServiceException, ServiceDaoException {
        // COUNT(id) over the whole table.
        return countIds();
    }
}
