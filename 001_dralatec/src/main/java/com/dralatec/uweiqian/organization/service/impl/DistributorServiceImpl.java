/*
 * Serves Distributor rows from the distributor table. Only id is stored, so paging and counting
 * ids is all that reaches SQL here.
 */
package com.dralatec.uweiqian.organization.service.impl;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;
import com.dralatec.common.dao.BaseDaoServiceImpl;
import com.dralatec.uweiqian.organization.model.Distributor;
import com.dralatec.uweiqian.organization.service.DistributorService;

import java.util.List;

/**
 * DistributorService on its MariaDB table; the shared JDBC work is in BaseDaoServiceImpl.
 */
public class DistributorServiceImpl extends BaseDaoServiceImpl<Distributor> implements DistributorService {

    public DistributorServiceImpl() {
        super(Distributor.class);
    }

    /**
     * Ids in ascending order, limit first: (10, 0) gives the first ten.
     */
    @Override
    public List<Long> getDistributorIds(Integer limit, Integer offset) throws ServiceException, ServiceDaoException {
        return getIds(limit, offset);
    }

    @Override
    public Integer countDistributorIds() throws ServiceException, ServiceDaoException {
        // COUNT(id) over the whole table.
        return countIds();
    }
}
