// Stand-in for the leaf framework's Cnd: a chain of "field op value" conditions joined by AND.
package nd.huayu.leaf.dao.express;

import java.util.ArrayList;
import java.util.List;

public class Cnd
{
	final StringBuilder where = new StringBuilder();
	final List<Object> values = new ArrayList<>();

	public static Cnd of(String field, String op, Object value)
	{
		return new Cnd().and(field, op, value);
	}

	public Cnd and(String field, String op, Object value)
	{
		if(where.length()>0) where.append(" and ");
		where.append('`').append(field).append("` ").append(op).append(" ?");
		values.add(value);
		return this;
	}

	public String sql()
	{
		return where.toString();
	}

	public Object[] values()
	{
		return values.toArray();
	}
}
