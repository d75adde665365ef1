package com.talvalix.helper.ui.login.request;

/** Phone and password to register. */
public class RegisterRequest extends LoginRequest {
}
