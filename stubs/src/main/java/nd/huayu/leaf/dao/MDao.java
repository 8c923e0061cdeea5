// Stand-in for the leaf framework's MDao.
package nd.huayu.leaf.dao;

import org.springframework.stereotype.Component;

@Component
public class MDao extends JdbcDao
{
}
