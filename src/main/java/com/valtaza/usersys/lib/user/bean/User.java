/*
 * Public fields, no logic; each starts null until assigned.
 */
package com.valtaza.usersys.lib.user.bean;

/**
 * A signed-in user.
 */
public class User {

    public String id;
    public String phone;
    public String nickname;
}
