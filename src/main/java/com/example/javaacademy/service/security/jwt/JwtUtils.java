/*
 * Issues and reads HMAC-signed JWTs whose subject is the username. generateJwtToken signs with the
 * configured key and lifetime. parseJwt cuts the token out of an Authorization header,
 * validateJwtToken checks signature and expiry, and getUserNameFromJwtToken reads the subject
 * back. The key and the lifetime are read from application properties once, at construction.
 */
package com.example.javaacademy.service.security.jwt;

import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.security.Key;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtUtils {
    private static final Logger log = LoggerFactory.getLogger(JwtUtils.class);
    private static final String BEARER = "Bearer ";

    /**
     * Built once and used both for signing and for parsing, so tokens signed by this instance
     * verify against the same key.
     */
    private final Key key;
    private final long jwtExpirationMs;

    public JwtUtils(@Value("${javaacademy.app.jwtSecret}") String jwtSecret,
                    @Value("${javaacademy.app.jwtExpirationMs}") long jwtExpirationMs) {
        // The secret property must be Base64. Keys.hmacShaKeyFor rejects keys shorter than 256
        // bits and picks the HMAC-SHA variant from the key length.
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(jwtSecret));
        this.jwtExpirationMs = jwtExpirationMs;
    }

    public String generateJwtToken(String username) {
        Date now = new Date();
        // With an expiry of 3600000 ms, a token issued at time t expires one hour after t.
        return Jwts.builder()
                .setSubject(username)
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + jwtExpirationMs))
                .signWith(key)
                .compact();
    }

    /**
     * The token after "Bearer " in an Authorization header, or null.
     */
    public String parseJwt(String header) {
        // The prefix match is case-sensitive and needs the space: "Bearer x" gives "x", while
        // "bearer x" and "Bearerx" give null.
        if (header != null && header.startsWith(BEARER)) {
            return header.substring(BEARER.length());
        }
        return null;
    }

    /**
     * True only for a token signed with this key and not expired.
     */
    public boolean validateJwtToken(String jwt) {
        try {
            // Parsing checks the signature and the expiry. A malformed, wrongly signed or expired
            // token raises a JwtException, and a null or empty string raises
            // IllegalArgumentException.
            Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(jwt);
            return true;
        } catch (JwtException | IllegalArgumentException e) {
            log.debug("invalid jwt token: {}", e.getMessage());
            return false;
        }
    }

    public String getUserNameFromJwtToken(String jwt) {
        // Throws on an invalid token, so call this only after validateJwtToken has returned true.
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(jwt).getBody().getSubject();
    }
}
