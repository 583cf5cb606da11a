/*
 * Sign-in body; the password is left out of toString so logging the request omits it.
 */
package com.example.javaacademy.payload.request;

import lombok.Data;
import lombok.ToString;

@Data
public class LoginRequest {
    private String username;
    @ToString.Exclude
    private String password;
}
