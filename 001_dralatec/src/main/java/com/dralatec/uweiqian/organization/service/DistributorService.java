/*
 * Declares the remote service contract for storing and reading Distributor records, on top of the
 * operations inherited from BaseDaoService. @Remotable marks it as an SCA interface that callers
 * may invoke across process boundaries. Id lookups return List<Long>, which getObjectsByIds
 * accepts, so callers can page through ids first and then load the matching objects.
 */
package com.dralatec.uweiqian.organization.service;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoService;
import com.dralatec.uweiqian.organization.model.Distributor;

import java.util.List;

import org.osoa.sca.annotations.Remotable;

@Remotable
public interface DistributorService extends BaseDaoService {

    public Long insert(Distributor distributor)
            throws ServiceException, ServiceDaoException;

    public List<Distributor> insertList(List<Distributor> distributorList)
            throws ServiceException, ServiceDaoException;

    public boolean delete(Long id) throws ServiceException,
            ServiceDaoException;

    public boolean update(Distributor distributor)
            throws ServiceException, ServiceDaoException;

    public boolean updateList(List<Distributor> distributorList)
            throws ServiceException, ServiceDaoException;

    public Distributor getObjectById(Long id)
            throws ServiceException, ServiceDaoException;

    public List<Distributor> getObjectsByIds(List<Long> ids)
            throws ServiceException, ServiceDaoException;

    /**
     * Both paging arguments are boxed Integer, so callers can pass null; how null is handled rests
     * with the implementation.
     */
    public List<Long> getDistributorIds(Integer limit, Integer offset)
            throws ServiceException, ServiceDaoException;

    public Integer countDistributorIds()
            throws ServiceException, ServiceDaoException;

}
