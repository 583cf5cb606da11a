/*
 * Resolves the User behind a JWT: JwtUtils extracts the token from the raw string and validates
 * it, and the username read from the token is then looked up in UserRepository. Any failure
 * surfaces as a RuntimeException.
 */
package com.example.javaacademy.service.security;

import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.security.jwt.JwtUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthManager {
    private static final Logger log = LoggerFactory.getLogger(AuthManager.class);

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    UserRepository userRepository;

    /**
     * Throws a RuntimeException with one message for a missing or invalid token and with another
     * when no stored user has that username; the debug log records only whether a token was found.
     */
    public User getUserFromJwt(String token) {
        String jwt = jwtUtils.parseJwt(token);
        log.debug("jwt token present: {}", jwt != null);

        if (jwt != null && jwtUtils.validateJwtToken(jwt)) {
            String username = jwtUtils.getUserNameFromJwtToken(jwt);

            return userRepository.findByUsername(username).orElseThrow(() -> new RuntimeException("User not found"));
        }
        throw new RuntimeException("jwt token is not valid");
    }
}
