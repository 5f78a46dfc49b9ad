/*
 * Maps one bean class onto one table with Spring's JdbcTemplate and gives subclasses the common
 * reads and writes. The constructor derives the column list and the INSERT and UPDATE statements
 * once from clz's writable properties. After that, insert, update and the readers only bind
 * values, in the order held by properties. setDataSource must run before any query. Every call
 * goes through dao, so Spring's DataAccessException reaches callers as ServiceDaoException. The
 * BaseDaoService methods take a class argument and work on that class's table, which need not be
 * clz's.
 */
package com.dralatec.common.dao;

import com.gemantic.common.exception.ServiceDaoException;
import com.gemantic.common.exception.ServiceException;

import java.beans.PropertyDescriptor;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * The JDBC work shared by the organization services. An entity T is stored in the table named by
 * the snake_case of its class (UserDayCount -> user_day_count), one column for each property but
 * id, by the snake_case of its name (subUserNum -> sub_user_num). Every value is bound as a
 * parameter, except the quoted literals that DynamicUtil writes after an operator.
 */
public abstract class BaseDaoServiceImpl<T> implements BaseDaoService {

    /**
     * Bean class of this service's rows; BeanPropertyRowMapper builds one instance of it per row
     * read by getObjectsByIds.
     */
    private final Class<T> clz;

    private final String table;

    /**
     * Writable properties other than id, in the same order as the columns of insertSql and
     * updateSql; values relies on that order to line each parameter up with its column.
     */
    private final List<String> properties = new ArrayList<>();

    private final String insertSql;

    private final String updateSql;

    /**
     * Null until setDataSource is called, so any query before that throws a NullPointerException,
     * which dao does not wrap.
     */
    private JdbcTemplate jdbcTemplate;

    protected BaseDaoServiceImpl(Class<T> clz) {
        this.clz = clz;
        this.table = tableOf(clz);
        List<String> columns = new ArrayList<>();
        // The class property has no write method, so it drops out here along with id; any
        // read-only property is skipped the same way.
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(clz)) {
            if (pd.getWriteMethod() != null && !"id".equals(pd.getName())) {
                properties.add(pd.getName());
                columns.add(snakeCase(pd.getName()));
            }
        }
        // For a class whose only property is id, such as Distributor, this gives INSERT INTO
        // distributor () VALUES ().
        this.insertSql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        // SET id = id gives the statement something to set when there is no column; otherwise each
        // column gets a mark and the id is bound last, e.g. UPDATE user_apply SET uid = ? WHERE id
        // = ?.
        this.updateSql = "UPDATE " + table + " SET "
                + (columns.isEmpty() ? "id = id" : String.join(" = ?, ", columns) + " = ?") + " WHERE id = ?";
    }

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * Binds the property values in column order and asks the driver for the generated key. It
     * writes that key into object's id and returns it, so the caller's object carries its new id
     * afterwards.
     */
    public Long insert(T object) throws ServiceException, ServiceDaoException {
        Object[] args = values(object, false);
        KeyHolder keyHolder = new GeneratedKeyHolder();
        dao(() -> jdbcTemplate.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keyHolder));
        Long id = keyHolder.getKey().longValue();
        new BeanWrapperImpl(object).setPropertyValue("id", id);
        return id;
    }

    /**
     * Inserts one object at a time in list order, each in its own statement; if one fails, the
     * rows before it stay and the exception propagates. Returns the same list, its objects now
     * holding their ids.
     */
    public List<T> insertList(List<T> objects) throws ServiceException, ServiceDaoException {
        for (T object : objects) {
            insert(object);
        }
        return objects;
    }

    /**
     * values(object, true) appends the id after the columns, matching the trailing WHERE id = ?;
     * the result is false when the update count is zero.
     */
    public boolean update(T object) throws ServiceException, ServiceDaoException {
        return dao(() -> jdbcTemplate.update(updateSql, values(object, true))) > 0;
    }

    public boolean updateList(List<T> objects) throws ServiceException, ServiceDaoException {
        boolean updated = true;
        for (T object : objects) {
            // &= does not short-circuit, so every object is updated even after one returns false;
            // the result is true only if each update counted a row, and true for an empty list.
            updated &= update(object);
        }
        return updated;
    }

    public boolean delete(Long id) throws ServiceException, ServiceDaoException {
        return dao(() -> jdbcTemplate.update("DELETE FROM " + table + " WHERE id = ?", id)) > 0;
    }

    /**
     * Null when no row has the id.
     */
    public T getObjectById(Long id) throws ServiceException, ServiceDaoException {
        List<T> found = getObjectsByIds(Collections.singletonList(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The objects in the order of the ids given; an id without a row is left out.
     */
    public List<T> getObjectsByIds(List<Long> ids) throws ServiceException, ServiceDaoException {
        List<T> objects = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return objects;
        }
        // Rows come back in the database's order, so they are keyed by id here and then laid out
        // in the order of ids; the key is the bean's Long id, which equals the Long elements of
        // ids.
        Map<Object, T> byId = new HashMap<>();
        for (T object : dao(() -> jdbcTemplate.query("SELECT * FROM " + table + " WHERE id IN (" + marks(ids) + ")",
                new BeanPropertyRowMapper<>(clz), ids.toArray()))) {
            byId.put(new BeanWrapperImpl(object).getPropertyValue("id"), object);
        }
        // A repeated id repeats its object: ids [3, 1, 3] with rows for 1 and 3 give [o3, o1, o3].
        for (Long id : ids) {
            if (byId.containsKey(id)) {
                objects.add(byId.get(id));
            }
        }
        return objects;
    }

    /**
     * Ordered by id so pages do not overlap; limit comes first, so getIds(10, 20) returns the 21st
     * to 30th ids.
     */
    protected List<Long> getIds(Integer limit, Integer offset) throws ServiceDaoException {
        return dao(() -> jdbcTemplate.queryForList("SELECT id FROM " + table + " ORDER BY id LIMIT ? OFFSET ?",
                Long.class, limit, offset));
    }

    protected Integer countIds() throws ServiceDaoException {
        return dao(() -> jdbcTemplate.queryForObject("SELECT COUNT(id) FROM " + table, Integer.class));
    }

    /**
     * property is turned into its column, e.g. userOrderNum into user_order_num; a null value
     * matches no row, as = NULL is never true in SQL.
     */
    protected List<Long> getIdsBy(String property, Object value) throws ServiceDaoException {
        return dao(() -> jdbcTemplate.queryForList("SELECT id FROM " + table + " WHERE " + snakeCase(property)
                + " = ? ORDER BY id", Long.class, value));
    }

    /**
     * The clz argument, not this service's class, names the default table; each row's first column
     * is read as a long.
     */
    @Override
    public List<Long> getIdsByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit)
            throws ServiceException, ServiceDaoException {
        List<Object> args = new ArrayList<>();
        String sql = dynamicQuery(clz, conditions, start, limit, args);
        return dao(() -> jdbcTemplate.query(sql, (rs, rowNum) -> rs.getLong(1), args.toArray()));
    }

    @Override
    public Object getObjectByDynamicCondition(Class clz, Map<String, Object> conditions, Integer start, Integer limit)
            throws ServiceException, ServiceDaoException {
        List<Object> args = new ArrayList<>();
        String sql = dynamicQuery(clz, conditions, start, limit, args);
        // Only the first column of the first row is kept, e.g. a count when @query asks for one;
        // null when no row matches.
        List<Object> found = dao(() -> jdbcTemplate.query(sql, (rs, rowNum) -> rs.getObject(1), args.toArray()));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Marks the row deleted; the row stays.
     */
    @Override
    public boolean fakeDelete(Class clz, Long id) throws ServiceException, ServiceDaoException {
        // The table of clz needs a deleted column; true when a row with the id was marked.
        return dao(() -> jdbcTemplate.update("UPDATE " + tableOf(clz) + " SET deleted = 1 WHERE id = ?", id)) > 0;
    }

    @Override
    public void deleteList(Class clz, List<Long> ids) throws ServiceException, ServiceDaoException {
        // Null or empty ids do nothing, so no empty IN () is sent.
        if (ids != null && !ids.isEmpty()) {
            dao(() -> jdbcTemplate.update("DELETE FROM " + tableOf(clz) + " WHERE id IN (" + marks(ids) + ")",
                    ids.toArray()));
        }
    }

    /**
     * SELECT @query FROM @table (else clz's table), then each other key: "column & operator" takes
     * its value as the SQL literal that DynamicUtil wrote, a plain column is compared with = to its
     * value as a parameter.
     */
    private String dynamicQuery(Class clz, Map<String, Object> conditions, Integer start, Integer limit,
            List<Object> args) {
        // conditions must not be null. With key uid mapped to 7, key "day_time & >=" mapped to 100
        // and no @ keys, this builds SELECT id FROM user_day_count WHERE uid = ? AND day_time >=
        // 100 LIMIT ? OFFSET ? with args [7, limit, start], the pieces in the map's iteration
        // order.
        Object query = conditions.get("@query");
        Object from = conditions.get("@table");
        List<String> where = new ArrayList<>();
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            String key = condition.getKey().trim();
            // Every key starting with @ is skipped, not only @query and @table; other keys are
            // used as column names as they stand, with no snake_case.
            if (key.startsWith("@")) {
                continue;
            }
            // Only the first & splits the key; everything after it becomes the operator.
            int operator = key.indexOf('&');
            if (operator >= 0) {
                where.add(key.substring(0, operator).trim() + " " + key.substring(operator + 1).trim() + " "
                        + String.valueOf(condition.getValue()).trim());
            } else {
                where.add(key + " = ?");
                args.add(condition.getValue());
            }
        }
        // limit goes in before start because LIMIT precedes OFFSET; both follow the equality
        // values, whose marks come earlier in the SQL.
        args.add(limit);
        args.add(start);
        return "SELECT " + (query == null ? "id" : query.toString().trim())
                + " FROM " + (from == null ? tableOf(clz) : from.toString().trim())
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where)) + " LIMIT ? OFFSET ?";
    }

    /**
     * withId adds the id last, for the WHERE of updateSql; insert leaves it out, as the database
     * generates it.
     */
    private Object[] values(T object, boolean withId) {
        BeanWrapperImpl bean = new BeanWrapperImpl(object);
        List<Object> values = new ArrayList<>();
        for (String property : properties) {
            values.add(bean.getPropertyValue(property));
        }
        if (withId) {
            values.add(bean.getPropertyValue("id"));
        }
        return values.toArray();
    }

    /**
     * One mark per id: three ids give "?, ?, ?".
     */
    private static String marks(List<Long> ids) {
        return String.join(", ", Collections.nCopies(ids.size(), "?"));
    }

    private static String tableOf(Class clz) {
        return snakeCase(clz.getSimpleName());
    }

    /**
     * Puts _ before every capital but a leading one, then lowercases: subUserNum becomes
     * sub_user_num and UserDayCount becomes user_day_count; consecutive capitals are split one by
     * one, so ABTest becomes a_b_test.
     */
    private static String snakeCase(String name) {
        return name.replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
    }

    /**
     * Only DataAccessException is wrapped; other runtime exceptions pass through unchanged.
     */
    private static <R> R dao(Supplier<R> work) throws ServiceDaoException {
        try {
            return work.get();
        } catch (DataAccessException e) {
            throw new ServiceDaoException(e);
        }
    }
}
