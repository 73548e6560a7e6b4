/*
 * Implements the connection callbacks as no-ops, with both int callbacks returning 0; only the
 * queryType variant acts, closing the shared progress indicator.
 */
package com.evlalin.golf.util;

import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

public class UploadContact implements IConnection {
    @Override
    public int loginResultArrive(String soapResult,
                                 Object obj) {
        return 0;
    }


    @Override
    public int commonConectResult(String soapResult) {
        return 0;
    }


    @Override
    public void commonConectResult(String soapResult,
                                   int queryType) {
        ProgressManager.closeProgress();
    }

}
