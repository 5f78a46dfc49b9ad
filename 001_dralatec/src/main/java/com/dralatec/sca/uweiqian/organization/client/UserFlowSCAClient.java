/*
 * Satisfies UserFlowService by handing every interface call, with the same arguments, to a second
 * UserFlowService stored in a field. That field is the class's only state and is filled through
 * the setter. Each service method reads it on every call, so it must be set before the first call
 * or a NullPointerException results. Return values and the checked exceptions flow back unchanged,
 * with no validation or conversion in between.
 */
package com.dralatec.sca.uweiqian.organization.client;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.uweiqian.organization.model.UserFlow;
import com.dralatec.uweiqian.organization.service.UserFlowService;

import java.util.List;
import java.util.Map;

public class UserFlowSCAClient implements UserFlowService {

    /**
     * Shared by every forwarding method and never copied into locals. A later setter call
     * therefore redirects all subsequent calls.
     */
    private UserFlowService userFlowService;

    public UserFlowService getUserFlowService() {
        return this.userFlowService;
    }

    /**
     * No null check is made. A null delegate fails only when a service method is next invoked.
     */
    public void setUserFlowService(UserFlowService userFlowService) {
        this.userFlowService = userFlowService;
    }

    @Override
    public Long insert(UserFlow userFlow) throws ServiceException, ServiceDaoException {
        return userFlowService.insert(userFlow);
    }

    @Override
    public List<UserFlow> insertList(List<UserFlow> userFlowList) throws ServiceException, ServiceDaoException {
        return userFlowService.insertList(userFlowList);
    }

    @Override
    public boolean delete(Long id) throws ServiceException, ServiceDaoException {
        return userFlowService.delete(id);
    }

    @Override
    public boolean update(UserFlow userFlow) throws ServiceException, ServiceDaoException {
        return userFlowService.update(userFlow);
    }

    @Override
    public boolean updateList(List<UserFlow> userFlowList) throws ServiceException, ServiceDaoException {
        return userFlowService.updateList(userFlowList);
    }

    @Override
    public UserFlow getObjectById(Long id) throws ServiceException, ServiceDaoException {
        return userFlowService.getObjectById(id);
    }

    @Override
    public List<UserFlow> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException {
        return userFlowService.getObjectsByIds(ids);
    }

    @Override
    public List<Long> getUserFlowIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        // No bounds checks happen here, so null or negative limit and offset reach the delegate as
        // given.
        return userFlowService.getUserFlowIds(limit, offset);
    }

    @Override
    public Integer countUserFlowIds() throws ServiceException, ServiceDaoException {
        return userFlowService.countUserFlowIds();
    }

    @Override
    public List<Long> getIdsByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        return userFlowService.getIdsByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public boolean fakeDelete(Class clz, Long id) throws ServiceException, ServiceDaoException {
        // clz is a raw Class passed to the delegate, which decides what the call does with it. The
        // boolean result is returned unchanged.
        return userFlowService.fakeDelete(clz, id);
    }

    @Override
    public void deleteList(Class clz, List<Long> ids) throws ServiceException, ServiceDaoException {
        userFlowService.deleteList(clz, ids);
    }

    @Override
    public Object getObjectByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        return userFlowService.getObjectByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public List<Long> getUserFlowIdByUserOrderNum(String userOrderNum) throws ServiceException, ServiceDaoException {
        // Returns a List of ids from the delegate. userOrderNum is not checked here for null or
        // empty values.
        return userFlowService.getUserFlowIdByUserOrderNum(userOrderNum);
    }
}
