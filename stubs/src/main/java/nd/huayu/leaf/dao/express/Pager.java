// Stand-in for the leaf framework's Pager: page number from 1 and page size.
package nd.huayu.leaf.dao.express;

public class Pager
{
	public final int page;
	public final int size;

	public Pager(int page, int size)
	{
		this.page = page;
		this.size = size;
	}
}
