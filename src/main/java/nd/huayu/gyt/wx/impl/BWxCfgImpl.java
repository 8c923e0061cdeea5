/*
 * Adapts a persisted PWxCfg row to BWxCfg; each getter reads the wrapped object's field directly,
 * so it is held by reference.
 */
package nd.huayu.gyt.wx.impl;

import nd.huayu.gyt.persist.PWxCfg;
import nd.huayu.gyt.wx.BWxCfg;

public class BWxCfgImpl implements BWxCfg {

	PWxCfg pWxCfg;

	public BWxCfgImpl(PWxCfg pWxCfg){
        this.pWxCfg=pWxCfg;
    }

	@Override
	public String getWxCfgId() {
		return pWxCfg.wx_cfg_id;
	}

	@Override
	public String getCfg() {
		return pWxCfg.cfg;
	}

	@Override
	public String getVal() {
		return pWxCfg.val;
	}

}
