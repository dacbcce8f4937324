/*
 * Shape of the saved shipping address: data holds the recipient name, phone and address as
 * strings, and msg holds the server status. The nested class has setters as well as getters, so a
 * form can fill a new one or edit the one it received and send it back.
 */
package com.cyravel.xtapplication.logic.bean.settings;

/** Reply of aowu/user/shipping/address/get; its DataBean is also the body of .../save. */
public class ShippingAddressBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String userName;
        private String userPhone;
        private String shippingAddress;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(String shippingAddress) {
            this.shippingAddress = shippingAddress;
        }
    }
}
