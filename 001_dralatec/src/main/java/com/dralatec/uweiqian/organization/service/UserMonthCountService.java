/*
 * Declares the SCA remotable contract for UserMonthCount records: single and list inserts and
 * updates, delete by id, fetches by one or many ids, and id paging with a count, alongside the
 * BaseDaoService operations.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.UserMonthCount;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface UserMonthCountService extends BaseDaoService {

    public Long insert(UserMonthCount userMonthCount)
            throws ServiceException, ServiceDaoException;

    public List<UserMonthCount> insertList(List<UserMonthCount> userMonthCountList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException,
            ServiceDaoException;

    public boolean update(UserMonthCount userMonthCount)
            throws ServiceException, ServiceDaoException;

    /**
     * Reports one boolean for the whole list, not one per element, so a caller cannot tell from
     * the result which element an outcome refers to.
     */
    public boolean updateList(List<UserMonthCount> userMonthCountList)
            throws ServiceException, ServiceDaoException;

    public UserMonthCount getObjectById(Long id)
            throws ServiceException, ServiceDaoException;

    public List<UserMonthCount> getObjectsByIds(List<Long> ids)
            throws ServiceException, ServiceDaoException;

    public List<Long> getUserMonthCountIds(Integer limit, Integer offset)
            throws ServiceException, ServiceDaoException;

    public Integer countUserMonthCountIds()
            throws ServiceException, ServiceDaoException;

}
