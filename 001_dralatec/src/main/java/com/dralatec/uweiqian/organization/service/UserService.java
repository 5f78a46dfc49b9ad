/*
 * Declares the remote service contract for User records, extending BaseDaoService with create,
 * update, delete, id paging and a mobile-number lookup. It is @Remotable, so implementations can
 * be exposed to callers in other processes through SCA.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.User;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface UserService extends BaseDaoService {

    public Long insert(User user) throws ServiceException, ServiceDaoException;

    public List<User> insertList(List<User> userList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException, ServiceDaoException;

    public boolean update(User user) throws ServiceException, ServiceDaoException;

    public boolean updateList(List<User> userList) throws ServiceException, ServiceDaoException;

    public User getObjectById(Long id) throws ServiceException, ServiceDaoException;

    public List<User> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException;

    public List<Long> getUserIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException;

    public Integer countUserIds() throws ServiceException, ServiceDaoException;

    /**
     * Unlike the list-returning lookups in the sibling services, this returns a single Long, so
     * the contract resolves a mobile to one user id; pass it to getObjectById to load the User.
     */
    public Long getUserIdByMobile(String mobile) throws ServiceException, ServiceDaoException;
}
