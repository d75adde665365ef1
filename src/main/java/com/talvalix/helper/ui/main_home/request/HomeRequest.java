package com.talvalix.helper.ui.main_home.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/**
 * 传给服务器端的参数对象
 */
public class HomeRequest extends BaseRequest implements Serializable {


}
