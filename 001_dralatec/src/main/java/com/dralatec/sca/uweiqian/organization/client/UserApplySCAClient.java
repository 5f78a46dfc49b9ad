/*
 * Implements UserApplyService by forwarding each interface method, with its arguments unchanged,
 * to another UserApplyService held in a field. The delegate must be injected through the setter
 * before any service call. Until then the field is null, and each call throws
 * NullPointerException. Return values and the two checked exceptions pass back to the caller
 * untouched. The class adds no caching, validation or translation of its own.
 */
package com.dralatec.sca.uweiqian.organization.client;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.uweiqian.organization.model.UserApply;
import com.dralatec.uweiqian.organization.service.UserApplyService;

import java.util.List;
import java.util.Map;

public class UserApplySCAClient implements UserApplyService {

    /**
     * The only state in the class, read by every forwarding method on each call. Replacing it
     * through the setter redirects all later calls.
     */
    private UserApplyService userApplyService;

    public UserApplyService getUserApplyService() {
        return this.userApplyService;
    }

    /**
     * Accepts any value, including null, without a check. A null delegate only shows up later, as
     * a NullPointerException on the next forwarded call.
     */
    public void setUserApplyService(UserApplyService userApplyService) {
        this.userApplyService = userApplyService;
    }

    @Override
    public Long insert(UserApply userApply) throws ServiceException, ServiceDaoException {
        // Whatever id the delegate returns, null included, is handed back as is.
        return userApplyService.insert(userApply);
    }

    @Override
    public List<UserApply> insertList(List<UserApply> userApplyList) throws ServiceException, ServiceDaoException {
        return userApplyService.insertList(userApplyList);
    }

    @Override
    public boolean delete(Long id) throws ServiceException, ServiceDaoException {
        return userApplyService.delete(id);
    }

    @Override
    public boolean update(UserApply userApply) throws ServiceException, ServiceDaoException {
        return userApplyService.update(userApply);
    }

    @Override
    public boolean updateList(List<UserApply> userApplyList) throws ServiceException, ServiceDaoException {
        return userApplyService.updateList(userApplyList);
    }

    @Override
    public UserApply getObjectById(Long id) throws ServiceException, ServiceDaoException {
        return userApplyService.getObjectById(id);
    }

    @Override
    public List<UserApply> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException {
        return userApplyService.getObjectsByIds(ids);
    }

    /**
     * limit and offset reach the delegate as given, including null or negative values, so any
     * paging rules are applied there.
     */
    @Override
    public List<Long> getUserApplyIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return userApplyService.getUserApplyIds(limit, offset);
    }

    @Override
    public Integer countUserApplyIds() throws ServiceException, ServiceDaoException {
        return userApplyService.countUserApplyIds();
    }

    @Override
    public List<Long> getIdsByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        return userApplyService.getIdsByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public boolean fakeDelete(Class clz, Long id) throws ServiceException, ServiceDaoException {
        return userApplyService.fakeDelete(clz, id);
    }

    @Override
    public void deleteList(Class clz, List<Long> ids) throws ServiceException, ServiceDaoException {
        // Returns nothing, so the caller learns that a removal failed only if the delegate throws.
        userApplyService.deleteList(clz, ids);
    }

    @Override
    public Object getObjectByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit) throws ServiceException, ServiceDaoException {
        // The result is a plain Object chosen by the delegate, so callers must cast it themselves.
        return userApplyService.getObjectByDynamicCondition(clz, conditions, start, limit);
    }

    @Override
    public List<Long> getUserApplyIdsByUid(Long uid) throws ServiceException, ServiceDaoException {
        // Unlike the other three clients, this one adds a lookup by uid. The uid goes to the
        // delegate with no null check here.
        return userApplyService.getUserApplyIdsByUid(uid);
    }
}
