/*
 * Read-only configuration entry exposing its id, key and value.
 */
package nd.huayu.gyt.wx;

public interface BWxCfg {
	public String getWxCfgId();
	public String getCfg();
	public String getVal();
}
