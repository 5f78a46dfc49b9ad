/*
 * Declares the remote service contract for UserFlow records and extends BaseDaoService with typed
 * insert, update, delete and lookup methods. Like its sibling interfaces it is @Remotable, so its
 * methods can be called across an SCA service boundary.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.UserFlow;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface UserFlowService extends BaseDaoService {

    public Long insert(UserFlow userFlow)
            throws ServiceException, ServiceDaoException;

    public List<UserFlow> insertList(List<UserFlow> userFlowList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException,
            ServiceDaoException;

    public boolean update(UserFlow userFlow)
            throws ServiceException, ServiceDaoException;

    public boolean updateList(List<UserFlow> userFlowList)
            throws ServiceException, ServiceDaoException;

    public UserFlow getObjectById(Long id)
            throws ServiceException, ServiceDaoException;

    public List<UserFlow> getObjectsByIds(List<Long> ids)
            throws ServiceException, ServiceDaoException;

    public List<Long> getUserFlowIds(Integer limit, Integer offset)
            throws ServiceException, ServiceDaoException;

    public Integer countUserFlowIds()
            throws ServiceException, ServiceDaoException;

    /**
     * Searches by a String userOrderNum and returns a List<Long>, so the signature allows zero or
     * several matching ids rather than a single one; getObjectsByIds turns them into UserFlow
     * objects.
     */
    public List<Long> getUserFlowIdByUserOrderNum(String userOrderNum)
            throws ServiceException, ServiceDaoException;

}
