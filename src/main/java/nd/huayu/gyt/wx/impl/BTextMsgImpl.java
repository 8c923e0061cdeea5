/*
 * Exposes a persisted PTextMsg as BTextMsg, reading its answer field on each call.
 */
package nd.huayu.gyt.wx.impl;

import nd.huayu.gyt.persist.PTextMsg;
import nd.huayu.gyt.wx.BTextMsg;

public class BTextMsgImpl implements BTextMsg{

    PTextMsg pTextMsg;

    public BTextMsgImpl(PTextMsg pTextMsg){
        this.pTextMsg=pTextMsg;
    }

    @Override
    public String getAnswer() {
        return pTextMsg.answer;
    }
}
