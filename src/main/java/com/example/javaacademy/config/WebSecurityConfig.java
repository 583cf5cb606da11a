/*
 * Defines the HTTP security chain and the password encoder bean. The chain admits every request at
 * the URL level. The token filter sets who is calling, and prePostEnabled turns on the method
 * annotations that then allow or refuse the call.
 */
package com.example.javaacademy.config;

import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.security.jwt.AuthTokenFilter;
import com.example.javaacademy.service.security.jwt.JwtUtils;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Stateless: every request is authenticated by its Bearer token alone, and each endpoint's
 * {@code @PreAuthorize} decides; endpoints without one are open.
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class WebSecurityConfig {

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, JwtUtils jwtUtils, UserRepository userRepository)
            throws Exception {
        // No session is created and CSRF protection is off, so nothing carries over between
        // requests and each one stands on its own token.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and()
                .authorizeRequests().anyRequest().permitAll()
                .and()
                .addFilterBefore(new AuthTokenFilter(jwtUtils, userRepository),
                        UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt salts each hash, so one password encodes differently every time; stored hashes
        // can only be checked with matches, as sign-in does.
        return new BCryptPasswordEncoder();
    }
}
