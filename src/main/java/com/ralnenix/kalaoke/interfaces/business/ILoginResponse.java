/*
 * Parsed response carrying the login model built from the reply.
 */
package com.ralnenix.kalaoke.interfaces.business;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYLoginModel;

public interface ILoginResponse extends IBaseResponse {
    IYYLoginModel getLoginModel();
}
