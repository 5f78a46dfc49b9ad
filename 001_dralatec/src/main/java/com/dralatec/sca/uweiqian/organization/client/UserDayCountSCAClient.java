/*
 * Builds a UserDayCountService out of another UserDayCountService by passing each call straight
 * through to it. The target is kept in a single field set through the setter. It must be set
 * before the first service call, because every method dereferences it and a null field throws
 * NullPointerException. Results, including null ones, reach the caller unchanged, as does any
 * ServiceException or ServiceDaoException from the target.
 */
package com.dralatec.sca.uweiqian.organization.client;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.service.UserDayCountService;

import java.util.List;
import java.util.Map;

public class UserDayCountSCAClient implements UserDayCountService {

    /**
     * Read by every service method on each call. Nothing else is stored, so the client holds no
     * per-call state.
     */
    private UserDayCountService userDayCountService;

    public UserDayCountService getUserDayCountService() {
        return this.userDayCountService;
    }

    /**
     * Replacing the delegate here affects all calls made afterwards, since no method keeps its own
     * reference.
     */
    public void setUserDayCountService(UserDayCountService userDayCountService) {
        this.userDayCountService = userDayCountService;
    }

    @Override
    public Long insert(UserDayCount userDayCount) throws ServiceException, ServiceDaoException {
        return userDayCountService.insert(userDayCount);
    }

    @Override
    public List<UserDayCount> insertList(List<UserDayCount> userDayCountList) throws ServiceException, ServiceDaoException {
        // The list returned is whatever the delegate returns; this client does not copy or inspect
        // it.
        return userDayCountService.insertList(userDayCountList);
    }

    @Override
    public boolean delete(Long id) throws ServiceException, ServiceDaoException {
        return userDayCountService.delete(id);
    }

    @Override
    public boolean update(UserDayCount userDayCount) throws ServiceException, ServiceDaoException {
        return userDayCountService.update(userDayCount);
    }

    @Override
    public boolean updateList(List<UserDayCount> userDayCountList) throws ServiceException, ServiceDaoException {
        return userDayCountService.updateList(userDayCountList);
    }

    @Override
    public UserDayCount getObjectById(Long id) throws ServiceException, ServiceDaoException {
        return userDayCountService.getObjectById(id);
    }

    @Override
    public List<UserDayCount> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException {
        return userDayCountService.getObjectsByIds(ids);
    }

    /**
     * limit and offset are not bounds-checked here, so null or negative values reach the delegate
     * as given.
     */
    @Override
    public List<Long> getUserDayCountIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return userDayCountService.getUserDayCountIds(limit, offset);
    }

    @Override
    public Integer countUserDayCountIds() throws ServiceException, ServiceDaoException {
        return userDayCountService.countUserDayCountIds();
    }

    @Override
    public List<Long> getIdsByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        // start and limit are passed through in that order, unlike getUserDayCountIds, which takes
        // limit before offset.
        return userDayCountService.getIdsByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public boolean fakeDelete(Class clz, Long id) throws ServiceException, ServiceDaoException {
        return userDayCountService.fakeDelete(clz, id);
    }

    @Override
    public void deleteList(Class clz, List<Long> ids) throws ServiceException, ServiceDaoException {
        userDayCountService.deleteList(clz, ids);
    }

    @Override
    public Object getObjectByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        // Typed as Object, so the caller casts the delegate's result to the type it expects.
        return userDayCountService.getObjectByDynamicCondition(clz, conditions, start, limit);
    }
}
