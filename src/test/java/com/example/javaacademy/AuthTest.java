/*
 * Covers sign-up, sign-in and what the first profile seeds. Open endpoints answer without a token,
 * and a signed-in token opens the profile. A wrong password or a malformed token is refused. A new
 * user gets user modules, while a duplicate name or email and a user without roles are turned
 * away.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.javaacademy.repository.UserModuleRepository;
import com.example.javaacademy.repository.UserRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class AuthTest extends ApiTest {
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private UserModuleRepository userModuleRepository;

    @Test
    void startWithFirstProfileSeedsOpenArrowsAndModules() throws Exception {
        // Arrows and module infos need no token. The seeded first arrow and the 16 module infos
        // show that seeding ran.
        mockMvc.perform(get("/api/v1/arrow"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[0].direction").value("TOP"))
                .andExpect(jsonPath("$[0].coords[1].x").value(10));
        mockMvc.perform(get("/api/v1/moduleInfo"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(16));
    }

    @Test
    void signInGivesTokenThatProfileAcceptsAndWrongPasswordGivesNone() throws Exception {
        mockMvc.perform(get("/api/v1/profile").header("Authorization", admin()))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.username").value("demo_admin"));
        // A wrong password is refused at sign-in with 401.
        mockMvc.perform(post("/api/v1/auth/signin").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", "demo_admin", "password", "wrong")))
                .andExpect(status().isUnauthorized());
        // The filter does not reject a malformed token itself; it leaves the request
        // unauthenticated, and the protected profile answers 403.
        mockMvc.perform(get("/api/v1/profile").header("Authorization", "Bearer not.a.token"))
                .andExpect(status().isForbidden());
    }

    @Test
    void signUpMakesUserWithModulesWhoCanSignInOnce() throws Exception {
        String token = newUser("alice");

        mockMvc.perform(get("/api/v1/profile").header("Authorization", token))
                .andExpect(jsonPath("$.email").value("alice@mail.example"));
        // Sign-up stores 16 user modules for the new user, the same count as the seeded module
        // infos.
        assertThat(userModuleRepository.findAllByUser(userRepository.findByUsername("alice").orElseThrow()))
                .hasSize(16);
        // Reusing a username answers 400, even with a new email.
        mockMvc.perform(post("/api/v1/auth/signup").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", "alice", "email", "other@mail.example", "password", "secret1")))
                .andExpect(status().isBadRequest());
        // Reusing an email under a new username answers 400 as well.
        mockMvc.perform(post("/api/v1/auth/signup").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", "bob", "email", "alice@mail.example", "password", "secret1")))
                .andExpect(status().isBadRequest());
    }

    @Test
    void userSignedUpWithoutRolesMayNotCreateModuleInfo() throws Exception {
        // A user without roles is authenticated but may not create module infos, hence 403 rather
        // than 401.
        mockMvc.perform(as(newUser("alice"), post("/api/v1/moduleInfo")).content(json("name", "core")))
                .andExpect(status().isForbidden());
    }
}
