// Stand-in for the leaf framework's UDao.
package nd.huayu.leaf.dao;

import org.springframework.stereotype.Component;

@Component
public class UDao extends JdbcDao
{
}
