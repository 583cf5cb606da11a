/*
 * Tests broadcast notifications: only the admin may send information, it reaches every user
 * including the sender, and reading one's notifications clears the unread count.
 */
package com.example.javaacademy;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class NotificationTest extends ApiTest {

    @Test
    void informationReachesEveryUserAndReadingClearsTheCount() throws Exception {
        String alice = newUser("alice");
        String admin = admin();

        // A user without roles gets 403 when sending information.
        mockMvc.perform(as(alice, post("/api/v1/notification/information")).content(json("text", "x")))
                .andExpect(status().isForbidden());
        mockMvc.perform(as(admin, post("/api/v1/notification/information")).content(json("text", "Всем привет")))
                .andExpect(status().isOk());

        // The sender and the other user each count one unread notification.
        mockMvc.perform(as(admin, get("/api/v1/notification/count"))).andExpect(content().string("1"));
        mockMvc.perform(as(alice, get("/api/v1/notification/count"))).andExpect(content().string("1"));
        // This POST returns the user's notifications and marks them read, so the next count is 0.
        mockMvc.perform(as(alice, post("/api/v1/notification")))
                .andExpect(jsonPath("$[0].text").value("Всем привет"));
        mockMvc.perform(as(alice, get("/api/v1/notification/count"))).andExpect(content().string("0"));
    }
}
