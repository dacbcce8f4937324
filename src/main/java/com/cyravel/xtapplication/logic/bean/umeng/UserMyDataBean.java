package com.cyravel.xtapplication.logic.bean.umeng;

import com.cyravel.xtapplication.logic.bean.UserDataBean;

/** The login reply (kept in SP "userLoginDataInfo"): the same shape as UserDataBean. */
public class UserMyDataBean extends UserDataBean {
}
