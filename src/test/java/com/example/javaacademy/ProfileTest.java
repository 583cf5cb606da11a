/*
 * Tests profile changes. An uploaded photo comes back Base64-encoded in the profile. Username,
 * email and a contact field can be changed, after which the user signs in under the new name. A
 * new password replaces the old one, and neither the token nor the password shows up in the log.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

@ExtendWith(OutputCaptureExtension.class)
class ProfileTest extends ApiTest {

    @Test
    void photoIsStoredAndShownInProfile() throws Exception {
        String token = newUser("alice");
        // Only the round trip of these bytes is checked, not their content.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

        // A multipart upload under the part name file. The header is set by hand because as()
        // would force a JSON content type.
        mockMvc.perform(multipart("/api/v1/profile/photo")
                        .file(new MockMultipartFile("file", "me.png", "image/png", image))
                        .header("Authorization", token))
                .andExpect(status().isOk());

        // The profile returns the stored bytes as standard Base64.
        mockMvc.perform(as(token, get("/api/v1/profile")))
                .andExpect(jsonPath("$.profileImage.data").value(Base64.getEncoder().encodeToString(image)));
    }

    @Test
    void userDataChangesUsernameEmailAndTelegram() throws Exception {
        // The username changes too, so the test signs in again under the new name with the
        // unchanged password.
        mockMvc.perform(as(newUser("alice"), post("/api/v1/profile/user-data"))
                        .content(json("username", "alice2", "email", "a2@mail.example", "telegram", "@a2")))
                .andExpect(status().isOk());

        mockMvc.perform(as(signIn("alice2", "secret1"), get("/api/v1/profile")))
                .andExpect(jsonPath("$.email").value("a2@mail.example"))
                .andExpect(jsonPath("$.telegram").value("@a2"));
    }

    @Test
    void newPasswordSignsInAndOldOneNoLonger(CapturedOutput output) throws Exception {
        String token = newUser("alice");
        mockMvc.perform(as(token, post("/api/v1/profile/password")).content(json("password", "newsecret")))
                .andExpect(status().isOk());
        // The call log names updatePassword but must contain neither the token nor the new
        // password.
        assertThat(output).contains("method updatePassword").doesNotContain(token).doesNotContain("newsecret");

        // signIn checks for 200, so the new password must work, while the old one now gives 401.
        signIn("alice", "newsecret");
        mockMvc.perform(post("/api/v1/auth/signin").contentType(MediaType.APPLICATION_JSON)
                        .content(json("username", "alice", "password", "secret1")))
                .andExpect(status().isUnauthorized());
    }
}
