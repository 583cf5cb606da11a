/*
 * Tests comments on videos. A new user can comment on the video named variables, sees the comment
 * listed after the seeded one and can delete it. Deleting another user's comment, using unknown
 * ids and commenting on the video named hashmap are all refused.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.javaacademy.repository.VideoRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CommentTest extends ApiTest {
    @Autowired
    private VideoRepository videoRepository;

    /**
     * Looks up a seeded video's id by name and throws if none has that name.
     */
    private BigInteger videoId(String name) {
        return videoRepository.findFirstByName(name).orElseThrow().getId();
    }

    @Test
    void authorCommentsOnOpenVideoListsAndDeletesIt() throws Exception {
        String alice = newUser("alice");
        BigInteger video = videoId("variables");

        // The BigInteger id is serialized as a JSON number.
        mockMvc.perform(as(alice, post("/api/v1/comment")).content(json("videoId", video, "text", "Привет")))
                .andExpect(status().isOk());
        JsonNode comments = read(as(alice, get("/api/v1/comment?videoId=" + video)));
        // The seeded admin comment is listed first and the new one second.
        assertThat(comments).extracting(comment -> comment.get("username").asText())
                .containsExactly("demo_admin", "alice");
        assertThat(comments.get(1).get("text").asText()).isEqualTo("Привет");

        // The new comment's id is taken from the list entry at index 1.
        mockMvc.perform(as(alice, delete("/api/v1/comment/" + comments.get(1).get("id").bigIntegerValue())))
                .andExpect(status().isOk());
        // Only the seeded comment remains.
        mockMvc.perform(as(alice, get("/api/v1/comment?videoId=" + video)))
                .andExpect(jsonPath("$.length()").value(1));
    }

    @Test
    void othersCommentUnknownIdsAndClosedModuleAreRefused() throws Exception {
        String alice = newUser("alice");
        BigInteger adminComment = read(as(alice, get("/api/v1/comment?videoId=" + videoId("variables"))))
                .get(0).get("id").bigIntegerValue();

        // Deleting another user's comment answers 403.
        mockMvc.perform(as(alice, delete("/api/v1/comment/" + adminComment))).andExpect(status().isForbidden());
        // A comment id that does not exist answers 400.
        mockMvc.perform(as(alice, delete("/api/v1/comment/12345"))).andExpect(status().isBadRequest());
        // Commenting on an unknown video id answers 400.
        mockMvc.perform(as(alice, post("/api/v1/comment")).content(json("videoId", 12345, "text", "x")))
                .andExpect(status().isBadRequest());
        // Commenting on the video named hashmap answers 403 for a new user.
        mockMvc.perform(as(alice, post("/api/v1/comment")).content(json("videoId", videoId("hashmap"), "text", "x")))
                .andExpect(status().isForbidden());
    }
}
