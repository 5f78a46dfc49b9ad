/*
 * Declares the remote service contract for UserApply records: single and batch writes, id-based
 * reads and id listing, plus the operations inherited from BaseDaoService. Each method may throw
 * ServiceException or ServiceDaoException, which callers must handle or declare.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.UserApply;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface UserApplyService extends BaseDaoService {

    public Long insert(UserApply userApply)
            throws ServiceException, ServiceDaoException;

    public List<UserApply> insertList(List<UserApply> userApplyList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException,
            ServiceDaoException;

    public boolean update(UserApply userApply)
            throws ServiceException, ServiceDaoException;

    public boolean updateList(List<UserApply> userApplyList)
            throws ServiceException, ServiceDaoException;

    public UserApply getObjectById(Long id)
            throws ServiceException, ServiceDaoException;

    public List<UserApply> getObjectsByIds(List<Long> ids)
            throws ServiceException, ServiceDaoException;

    public List<Long> getUserApplyIds(Integer limit, Integer offset)
            throws ServiceException, ServiceDaoException;

    public Integer countUserApplyIds()
            throws ServiceException, ServiceDaoException;

    /**
     * Unlike getUserApplyIds, this takes no limit or offset and returns a List<Long> rather than
     * one id, so one uid may map to several UserApply ids; feed the result to getObjectsByIds to
     * load them.
     */
    public List<Long> getUserApplyIdsByUid(Long uid)
            throws ServiceException, ServiceDaoException;

}
