/*
 * Provides UserMonthCountService by delegating each interface method, arguments unchanged, to
 * another UserMonthCountService kept in one field. The delegate is supplied through the setter and
 * must be present before any service call. Every method dereferences the field, so a null field
 * throws NullPointerException. Results and any ServiceException or ServiceDaoException from the
 * delegate pass straight back to the caller, with nothing added, cached or translated in this
 * class.
 */
package com.dralatec.sca.uweiqian.organization.client;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.uweiqian.organization.model.UserMonthCount;
import com.dralatec.uweiqian.organization.service.UserMonthCountService;

import java.util.List;
import java.util.Map;

public class UserMonthCountSCAClient implements UserMonthCountService {

    /**
     * The only field, read afresh by each forwarding method. Swapping it through the setter
     * changes where all later calls go.
     */
    private UserMonthCountService userMonthCountService;

    public UserMonthCountService getUserMonthCountService() {
        return this.userMonthCountService;
    }

    /**
     * Stores the value without validation, so passing null here defers the failure to the next
     * service call.
     */
    public void setUserMonthCountService(UserMonthCountService userMonthCountService) {
        this.userMonthCountService = userMonthCountService;
    }

    @Override
    public Long insert(UserMonthCount userMonthCount) throws ServiceException, ServiceDaoException {
        return userMonthCountService.insert(userMonthCount);
    }

    @Override
    public List<UserMonthCount> insertList(List<UserMonthCount> userMonthCountList) throws ServiceException, ServiceDaoException {
        // The returned list comes straight from the delegate; this client neither copies nor
        // checks it.
        return userMonthCountService.insertList(userMonthCountList);
    }

    @Override
    public boolean delete(Long id) throws ServiceException, ServiceDaoException {
        return userMonthCountService.delete(id);
    }

    @Override
    public boolean update(UserMonthCount userMonthCount) throws ServiceException, ServiceDaoException {
        return userMonthCountService.update(userMonthCount);
    }

    @Override
    public boolean updateList(List<UserMonthCount> userMonthCountList) throws ServiceException, ServiceDaoException {
        return userMonthCountService.updateList(userMonthCountList);
    }

    @Override
    public UserMonthCount getObjectById(Long id) throws ServiceException, ServiceDaoException {
        return userMonthCountService.getObjectById(id);
    }

    @Override
    public List<UserMonthCount> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException {
        return userMonthCountService.getObjectsByIds(ids);
    }

    /**
     * limit and offset go to the delegate without bounds checks, including null or negative values.
     */
    @Override
    public List<Long> getUserMonthCountIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return userMonthCountService.getUserMonthCountIds(limit, offset);
    }

    @Override
    public Integer countUserMonthCountIds() throws ServiceException, ServiceDaoException {
        return userMonthCountService.countUserMonthCountIds();
    }

    @Override
    public List<Long> getIdsByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        // Takes start before limit, the reverse of getUserMonthCountIds, which takes limit then
        // offset. Both reach the delegate unchecked.
        return userMonthCountService.getIdsByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public boolean fakeDelete(Class clz, Long id) throws ServiceException, ServiceDaoException {
        return userMonthCountService.fakeDelete(clz, id);
    }

    @Override
    public void deleteList(Class clz, List<Long> ids) throws ServiceException, ServiceDaoException {
        // Void, so a failed removal surfaces only if the delegate throws one of the declared
        // exceptions.
        userMonthCountService.deleteList(clz, ids);
    }

    @Override
    public Object getObjectByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        return userMonthCountService.getObjectByDynamicCondition(clz, conditions, start, limit);
    }
}
