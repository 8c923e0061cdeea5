// Stand-in for the leaf framework's Pair.
package nd.huayu.leaf.dao.express;

public class Pair<L, R>
{
	public L left;
	public R right;

	public Pair(L left, R right)
	{
		this.left = left;
		this.right = right;
	}
}
