/*
 * Sign-up body consumed by UserService.createUser, which rejects a taken username or email; the
 * password is left out of toString.
 */
package com.example.javaacademy.payload.request;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Role names are "admin", "mod" and "user"; none means user.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SignupRequest {
    private String username;
    private String email;
    private Set<String> roles;
    @ToString.Exclude
    private String password;
}
