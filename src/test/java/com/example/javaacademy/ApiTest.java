/*
 * Base class for the API tests. One in-memory MongoDB server per JVM starts when the class loads,
 * and its port is passed into the Spring Boot context. Before every test the database is dropped
 * and reseeded. Subclasses drive the API through MockMvc with helpers that sign users up and in,
 * attach a Bearer token and JSON content type, build JSON bodies and parse 200 responses.
 */
package com.example.javaacademy;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.javaacademy.initialization.FirstRunService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program with the "first" profile against an in-process MongoDB stand-in, seeded anew before
 * each test.
 */
@SpringBootTest(properties = "logging.level.de.bwaldvogel=WARN")
@AutoConfigureMockMvc
@ActiveProfiles("first")
public abstract class ApiTest {
    /**
     * Static, so every subclass shares one server. bind() starts it on a local port, and that port
     * is read when the context is built.
     */
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected ObjectMapper objectMapper;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private FirstRunService firstRunService;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Registered before the context starts, so Spring connects to the in-memory server rather
        // than to any configured database.
        registry.add("spring.data.mongodb.uri",
                () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/javaacademy");
    }

    @BeforeEach
    void seed() {
        // The drop comes first and the seeding second, so users created or seeded data deleted by
        // one test cannot reach the next.
        mongoTemplate.getDb().drop();
        firstRunService.init();
    }

    protected String signIn(String username, String password) throws Exception {
        String body = mockMvc.perform(post("/api/v1/auth/signin").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", username, "password", password)))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
        // Returns a ready Authorization header value with the prefix JwtUtils.parseJwt expects. A
        // failed sign-in fails the test at the status check instead of returning.
        return "Bearer " + objectMapper.readTree(body).get("token").asText();
    }

    protected String admin() throws Exception {
        // Signs in as the seeded admin account.
        return signIn("demo_admin", "changeme");
    }

    /**
     * Signs up a user without roles and signs in.
     */
    protected String newUser(String username) throws Exception {
        // The email is derived from the username, so two calls with the same name collide on both.
        mockMvc.perform(post("/api/v1/auth/signup").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", username, "email", username + "@mail.example", "password", "secret1")))
                .andExpect(status().isOk());
        return signIn(username, "secret1");
    }

    protected MockHttpServletRequestBuilder as(String token, MockHttpServletRequestBuilder request) {
        // Sets the JSON content type on every request, GET included; a caller adds any body with
        // content().
        return request.header("Authorization", token).contentType(MediaType.APPLICATION_JSON);
    }

    protected JsonNode read(MockHttpServletRequestBuilder request) throws Exception {
        // Any status other than 200 fails the test. Decoding as UTF-8 keeps Cyrillic text in
        // responses comparable.
        return objectMapper.readTree(mockMvc.perform(request).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * A JSON object from alternating names and values.
     */
    protected String json(Object... namesAndValues) throws Exception {
        // LinkedHashMap keeps the pairs in the given order, and the ObjectMapper lets lists and
        // maps nest as values. Arguments must come in pairs, since an odd count makes index i + 1
        // run past the array.
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return objectMapper.writeValueAsString(map);
    }
}
