/*
 * Declares the remotable SCA service contract for UserDayCount records, covering create, update,
 * delete and lookup beyond what BaseDaoService supplies. Reads take two steps: getUserDayCountIds
 * or another id source yields ids, and getObjectsByIds resolves them.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.UserDayCount;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface UserDayCountService extends BaseDaoService {

    /**
     * insert returns a Long while insertList returns the list type, so a batch caller gets objects
     * back instead of ids.
     */
    public Long insert(UserDayCount userDayCount)
            throws ServiceException, ServiceDaoException;

    public List<UserDayCount> insertList(List<UserDayCount> userDayCountList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException,
            ServiceDaoException;

    public boolean update(UserDayCount userDayCount)
            throws ServiceException, ServiceDaoException;

    public boolean updateList(List<UserDayCount> userDayCountList)
            throws ServiceException, ServiceDaoException;

    public UserDayCount getObjectById(Long id)
            throws ServiceException, ServiceDaoException;

    public List<UserDayCount> getObjectsByIds(List<Long> ids)
            throws ServiceException, ServiceDaoException;

    public List<Long> getUserDayCountIds(Integer limit, Integer offset)
            throws ServiceException, ServiceDaoException;

    /**
     * Takes no arguments, so the count is not narrowed by the limit and offset that
     * getUserDayCountIds accepts.
     */
    public Integer countUserDayCountIds()
            throws ServiceException, ServiceDaoException;

}
