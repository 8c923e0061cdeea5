// Stand-in for the leaf framework's Order.
package nd.huayu.leaf.dao.express;

public class Order
{
	final String sql;

	Order(String sql)
	{
		this.sql = sql;
	}

	public static Order byDesc(String field)
	{
		return new Order("`"+field+"` desc");
	}

	public String sql()
	{
		return sql;
	}
}
