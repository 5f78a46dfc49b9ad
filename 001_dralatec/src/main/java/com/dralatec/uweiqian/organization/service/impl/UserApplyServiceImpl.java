/*
 * Serves UserApply rows from the user_apply table, adding id paging, counting and lookup by uid on
 * top of BaseDaoServiceImpl.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.UserApply;
import com.dralatec.uweiqian.organization.service.UserApplyService;

import java.util.List;

/**
 * UserApplyService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class UserApplyServiceImpl extends BaseDaoServiceImpl<UserApply> implements UserApplyService {

    public UserApplyServiceImpl() {
        super(UserApply.class);
    }

    /**
     * Ids in ascending order; limit comes before offset.
     */
    @Override
    public List<Long> getUserApplyIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    @Override
    public Integer countUserApplyIds() throws ServiceException, ServiceDaoException {
        return countIds();
    }

    /**
     * Every id whose uid column equals uid, ascending; an empty list when none match, and a null
     * uid matches nothing.
     */
    @Override
    public List<Long> getUserApplyIdsByUid(Long uid) throws ServiceException, ServiceDaoException {
        return getIdsBy("uid", uid);
    }
}
