/*
 * Serves User rows from the user table, adding id paging, counting and lookup by mobile to the
 * shared JDBC work.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.User;
import com.dralatec.uweiqian.organization.service.UserService;

import java.util.List;

/**
 * UserService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class UserServiceImpl extends BaseDaoServiceImpl<User> implements UserService {

    public UserServiceImpl() {
        super(User.class);
    }

    /**
     * Ids in ascending order, limit before offset.
     */
    @Override
    public List<Long> getUserIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    @Override
    public Integer countUserIds() throws ServiceException, ServiceDaoException {
        return countIds();
    }

    /**
     * The lowest matching id when several rows share the mobile, since getIdsBy orders by id; null
     * when none match.
     */
    @Override
    public Long getUserIdByMobile(String mobile) throws ServiceException, ServiceDaoException {
        List<Long> ids = getIdsBy("mobile", mobile);
        return ids.isEmpty() ? null : ids.get(0);
    }
}
