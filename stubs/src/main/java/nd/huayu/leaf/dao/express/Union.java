// Stand-in for the leaf framework's Union: each left row with the right row whose key equals the left's field.
package nd.huayu.leaf.dao.express;

public class Union<L, R>
{
	public final Class<L> left;
	public final String leftField;
	public final Class<R> right;

	Union(Class<L> left, String leftField, Class<R> right)
	{
		this.left = left;
		this.leftField = leftField;
		this.right = right;
	}

	public static <L, R> Union<L, R> of(Class<L> left, String leftField, Class<R> right)
	{
		return new Union<>(left, leftField, right);
	}
}
