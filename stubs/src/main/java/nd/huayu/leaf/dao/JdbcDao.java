// Stand-in for the leaf framework's DAOs: the operations of UDao and MDao over JDBC.
// Table from @Aliases, key from @UUID, columns are the public instance fields,
// connection from the settings of @DBSource's name in db.properties (name.url, name.user, name.password).
package nd.huayu.leaf.dao;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.dao.express.Order;
import nd.huayu.leaf.dao.express.Pager;
import nd.huayu.leaf.dao.express.Pair;
import nd.huayu.leaf.dao.express.Union;

import org.springframework.beans.BeanUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.util.ReflectionUtils;

public abstract class JdbcDao
{
	private final Map<String, JdbcTemplate> jdbcs = new ConcurrentHashMap<>();

	public <T> T query(Class<T> type, String id)
	{
		return query(type, Cnd.of(key(type).getName(), "=", id));
	}

	public <T> T query(Class<T> type, Cnd cnd)
	{
		List<T> rows = query(type, cnd, null, new Pager(1, 1));
		return rows.isEmpty() ? null : rows.get(0);
	}

	public <T> List<T> query(Class<T> type, Cnd cnd, Order order, Pager pager)
	{
		String sql = "select * from "+table(type)+where(cnd);
		if(order!=null) sql += " order by "+order.sql();
		if(pager!=null) sql += " limit "+pager.size+" offset "+(pager.page-1)*pager.size;
		List<Field> fields = columns(type);
		return jdbc(type).query(sql, (rs, i) -> row(type, fields, rs), values(cnd));
	}

	public <L, R> List<Pair<L, R>> query(Union<L, R> union, Cnd cnd, Order order, Pager pager)
	{
		Field leftField = ReflectionUtils.findField(union.left, union.leftField);
		List<Pair<L, R>> pairs = new ArrayList<>();
		for(L left : query(union.left, cnd, order, pager))
		{
			pairs.add(new Pair<>(left, query(union.right, (String)ReflectionUtils.getField(leftField, left))));
		}
		return pairs;
	}

	public int count(Class<?> type, Cnd cnd)
	{
		return jdbc(type).queryForObject("select count(*) from "+table(type)+where(cnd), Integer.class, values(cnd));
	}

	public boolean insert(Object obj)
	{
		Field key = key(obj.getClass());
		if(ReflectionUtils.getField(key, obj)==null) ReflectionUtils.setField(key, obj, java.util.UUID.randomUUID().toString());
		List<Field> fields = columns(obj.getClass());
		String sql = "insert into "+table(obj.getClass())+" ("+fields.stream().map(f -> "`"+f.getName()+"`").collect(Collectors.joining(","))
				+") values ("+fields.stream().map(f -> "?").collect(Collectors.joining(","))+")";
		try
		{
			return jdbc(obj.getClass()).update(sql, fields.stream().map(f -> ReflectionUtils.getField(f, obj)).toArray())==1;
		}
		catch(DataAccessException e)
		{
			return false;
		}
	}

	public boolean update(Object obj)
	{
		Field key = key(obj.getClass());
		List<Field> fields = columns(obj.getClass());
		fields.remove(key);
		List<Object> values = new ArrayList<>();
		for(Field f : fields) values.add(ReflectionUtils.getField(f, obj));
		values.add(ReflectionUtils.getField(key, obj));
		String sql = "update "+table(obj.getClass())+" set "+fields.stream().map(f -> "`"+f.getName()+"`=?").collect(Collectors.joining(","))
				+" where `"+key.getName()+"`=?";
		return jdbc(obj.getClass()).update(sql, values.toArray())>0;
	}

	public boolean delete(Class<?> type, String id)
	{
		return jdbc(type).update("delete from "+table(type)+" where `"+key(type).getName()+"`=?", id)>0;
	}

	private JdbcTemplate jdbc(Class<?> type)
	{
		return jdbcs.computeIfAbsent(type.getAnnotation(DBSource.class).value(), name -> {
			try
			{
				Properties p = PropertiesLoaderUtils.loadAllProperties("db.properties");
				return new JdbcTemplate(new DriverManagerDataSource(p.getProperty(name+".url"), p.getProperty(name+".user"), p.getProperty(name+".password")));
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		});
	}

	private static String table(Class<?> type)
	{
		return "`"+type.getAnnotation(Aliases.class).value()+"`";
	}

	private static String where(Cnd cnd)
	{
		return cnd==null ? "" : " where "+cnd.sql();
	}

	private static Object[] values(Cnd cnd)
	{
		return cnd==null ? new Object[0] : cnd.values();
	}

	private static List<Field> columns(Class<?> type)
	{
		List<Field> fields = new ArrayList<>();
		for(Field f : type.getFields())
		{
			if(!Modifier.isStatic(f.getModifiers())) fields.add(f);
		}
		return fields;
	}

	private static Field key(Class<?> type)
	{
		for(Field f : columns(type))
		{
			if(f.isAnnotationPresent(UUID.class)) return f;
		}
		throw new IllegalArgumentException(type.getName()+" has no @UUID field");
	}

	private static <T> T row(Class<T> type, List<Field> fields, ResultSet rs) throws SQLException
	{
		T obj = BeanUtils.instantiateClass(type);
		for(Field f : fields)
		{
			ReflectionUtils.setField(f, obj, f.getType()==int.class ? (Object)rs.getInt(f.getName()) : rs.getString(f.getName()));
		}
		return obj;
	}
}
