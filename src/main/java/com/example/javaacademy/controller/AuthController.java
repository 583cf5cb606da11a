/*
 * Exposes sign-up and sign-in as JSON endpoints. Sign-up hands the body to UserService, which
 * stores the user with a hashed password. Sign-in loads that user by name, checks the password
 * against the stored hash with the shared encoder, and returns a fresh JWT built from the
 * username.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.payload.request.LoginRequest;
import com.example.javaacademy.payload.request.SignupRequest;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.UserService;
import com.example.javaacademy.service.security.jwt.JwtUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/auth")
@Api(tags = "Авторизация")
@AllArgsConstructor
public class AuthController {
    private final UserService userService;
    private final UserRepository userRepository;
    private final PasswordEncoder passwordEncoder;
    private final JwtUtils jwtUtils;

    @PostMapping("/signup")
    @ApiOperation("Регистрация")
    public void signup(@RequestBody SignupRequest signupRequest) {
        // Returns nothing, so success is an empty 200; a taken username or email surfaces as the
        // 400 thrown by createUser.
        userService.createUser(signupRequest);
    }

    @PostMapping("/signin")
    @ApiOperation("Вход: токен по имени и паролю")
    public ResponseEntity<Map<String, String>> signin(@RequestBody LoginRequest loginRequest) {
        // An unknown username and a wrong password both fall through to the same empty 401, so the
        // response does not tell them apart; on success the body is a one-entry map under the key
        // token.
        return userRepository.findByUsername(loginRequest.getUsername())
                .filter(user -> passwordEncoder.matches(loginRequest.getPassword(), user.getPassword()))
                .map(user -> ResponseEntity.ok(Map.of("token", jwtUtils.generateJwtToken(user.getUsername()))))
                .orElseGet(() -> ResponseEntity.status(HttpStatus.UNAUTHORIZED).build());
    }
}
