/*
 * The names carry the ROLE_ prefix that Spring Security's hasRole checks expect.
 */
package com.example.javaacademy.entity.user;

public enum AppUserRoles {
    ROLE_USER,
    ROLE_ADMIN,
    ROLE_MODERATOR
}
