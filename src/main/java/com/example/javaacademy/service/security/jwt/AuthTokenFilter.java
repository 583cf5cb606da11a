/*
 * Authenticates each request from its Authorization header. JwtUtils cuts out the token and checks
 * it, and the user named in the token's subject is loaded from the repository. That user goes into
 * the security context with one authority per role name. Requests without a usable token pass on
 * unauthenticated, and later authorization decides what they may reach.
 */
package com.example.javaacademy.service.security.jwt;

import com.example.javaacademy.repository.UserRepository;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Turns a valid Bearer token into an authenticated user whose authorities are the role names.
 */
@RequiredArgsConstructor
public class AuthTokenFilter extends OncePerRequestFilter {
    private final JwtUtils jwtUtils;
    private final UserRepository userRepository;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String jwt = jwtUtils.parseJwt(request.getHeader(HttpHeaders.AUTHORIZATION));
        // A missing, malformed, wrongly signed or expired token leaves the context empty, and a
        // protected endpoint then answers 403. Validating first matters because
        // getUserNameFromJwtToken parses again and throws on a bad token.
        if (jwt != null && jwtUtils.validateJwtToken(jwt)) {
            // A subject that names no stored user also leaves the request unauthenticated. The
            // principal is the username string and the credentials are null.
            userRepository.findByUsername(jwtUtils.getUserNameFromJwtToken(jwt)).ifPresent(user ->
                    SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(
                            user.getUsername(), null, user.getRoles().stream()
                            .map(role -> new SimpleGrantedAuthority(role.getName().name()))
                            .toList())));
        }
        // The chain always continues, authenticated or not; leaving out this call would end every
        // request here.
        chain.doFilter(request, response);
    }
}
