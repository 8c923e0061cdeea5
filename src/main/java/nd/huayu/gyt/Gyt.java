/*
 * Marks the nd.huayu.leaf and nd.huayu.gyt packages for Spring component scanning.
 */
package nd.huayu.gyt;

import org.springframework.context.annotation.ComponentScan;

@ComponentScan({"nd.huayu.leaf","nd.huayu.gyt"})
public class Gyt
{
}
