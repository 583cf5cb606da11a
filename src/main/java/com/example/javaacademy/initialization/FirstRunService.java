/*
 * Under the Spring profile "first", wipes ten repositories and fills them with demo data each time
 * the bean is created. The single @PostConstruct method builds sixteen modules, four videos, one
 * project with one step, three roles, one admin account with paid modules and viewing history, a
 * comment, two project-step records and one arrow. Steps depend on earlier saves: modules are
 * stored before videos reference them, videos are stored before being added to module lists, roles
 * exist before the user is created, and the user is read back before progress records point at it.
 */
package com.example.javaacademy.initialization;

import static com.example.javaacademy.entity.module.Module.CORE;
import static com.example.javaacademy.entity.module.Module.GENERICS;
import static com.example.javaacademy.entity.module.Module.GIT;
import static com.example.javaacademy.entity.module.Module.HIBERNATE;
import static com.example.javaacademy.entity.module.Module.HTTP;
import static com.example.javaacademy.entity.module.Module.JDBC;
import static com.example.javaacademy.entity.module.Module.LOMBOK;
import static com.example.javaacademy.entity.module.Module.MAVEN;
import static com.example.javaacademy.entity.module.Module.REFLECTION;
import static com.example.javaacademy.entity.module.Module.SPRING_BOOT_WEB;
import static com.example.javaacademy.entity.module.Module.SPRING_CORE;
import static com.example.javaacademy.entity.module.Module.SPRING_DATA;
import static com.example.javaacademy.entity.module.Module.SPRING_TEST;
import static com.example.javaacademy.entity.module.Module.SQL;
import static com.example.javaacademy.entity.module.Module.STRUCTURES;
import static com.example.javaacademy.entity.module.Module.TESTING;

import com.example.javaacademy.dto.module.ArrowDto;
import com.example.javaacademy.entity.comment.Comment;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.module.Position;
import com.example.javaacademy.entity.module_arrows.Arrow;
import com.example.javaacademy.entity.module_arrows.Direction;
import com.example.javaacademy.entity.project.ProjectInfo;
import com.example.javaacademy.entity.project.ProjectInfoStep;
import com.example.javaacademy.entity.project.UserProjectStep;
import com.example.javaacademy.entity.project.UserProjectStepStatus;
import com.example.javaacademy.entity.user.AppUserRoles;
import com.example.javaacademy.entity.user.Role;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.Video;
import com.example.javaacademy.payload.request.SignupRequest;
import com.example.javaacademy.repository.ArrowRepository;
import com.example.javaacademy.repository.CommentRepository;
import com.example.javaacademy.repository.ModuleInfoRepository;
import com.example.javaacademy.repository.ProjectInfoRepository;
import com.example.javaacademy.repository.RoleRepository;
import com.example.javaacademy.repository.UserModuleRepository;
import com.example.javaacademy.repository.UserProjectStepRepository;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.repository.UserVideoStatusRepository;
import com.example.javaacademy.repository.VideoRepository;
import com.example.javaacademy.service.ArrowService;
import com.example.javaacademy.service.UserModuleService;
import com.example.javaacademy.service.UserService;
import com.example.javaacademy.service.VideoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service
@Profile("first")
@RequiredArgsConstructor
public class FirstRunService {

  private static final Logger log = LoggerFactory.getLogger(FirstRunService.class);

  private final UserVideoStatusRepository userVideoStatusRepository;
  private final UserModuleRepository userModuleRepository;
  private final CommentRepository commentRepository;
  private final UserRepository userRepository;
  private final RoleRepository roleRepository;
  private final VideoRepository videoRepository;
  private final ModuleInfoRepository moduleInfoRepository;
  private final UserProjectStepRepository userProjectStepRepository;
  private final ProjectInfoRepository projectInfoRepository;
  private final ArrowRepository arrowRepository;
  private final UserService userService;
  private final UserModuleService userModuleService;
  private final VideoService videoService;
  private final ArrowService arrowService;

  @PostConstruct
  @SneakyThrows
  public void init() {
    // Every start with this profile empties all ten stores, including any real users, so the seed
    // never collides with unique indexes such as username and email.
    userRepository.deleteAll();
    roleRepository.deleteAll();
    commentRepository.deleteAll();
    userModuleRepository.deleteAll();
    videoRepository.deleteAll();
    moduleInfoRepository.deleteAll();
    userVideoStatusRepository.deleteAll();
    userProjectStepRepository.deleteAll();
    projectInfoRepository.deleteAll();
    arrowRepository.deleteAll();
    log.info("init works!!!!");
    // The order values run 1 to 16 in the sequence the modules are built; the first nine, git
    // through generics, are free and orders 10 to 16 are not.
    ModuleInfo git = ModuleInfo.builder()
      .module(GIT)
      .isFree(true)
      .description("description")
      .position(new Position(0, 0, 120))
      .videos(new ArrayList<>())
      .order(1)
      .build();
    ModuleInfo sql = ModuleInfo.builder()
      .module(SQL)
      .isFree(true)
      .description("description")
      .position(new Position(70, 0, 120))
      .videos(new ArrayList<>())
      .order(2)
      .build();
    ModuleInfo jdbc = ModuleInfo.builder()
      .module(JDBC)
      .isFree(true)
      .description("description")
      .position(new Position(70, 270, 106))
      .videos(new ArrayList<>())
      .order(3)
      .build();
    ModuleInfo hibernate = ModuleInfo.builder()
      .module(HIBERNATE)
      .isFree(true)
      .description("description")
      .position(new Position(70, 634, 114))
      .videos(new ArrayList<>())
      .order(4)
      .build();

    ModuleInfo coreModule = ModuleInfo.builder()
      .module(CORE)
      .isFree(true)
      .description("description")
      .position(new Position(226, 0, 120))
      .videos(new ArrayList<>())
      .order(5)
      .build();
    ModuleInfo maven = ModuleInfo.builder()
      .module(MAVEN)
      .isFree(true)
      .description("description")
      .position(new Position(226, 233, 91))
      .videos(new ArrayList<>())
      .order(6)
      .build();
    ModuleInfo lombok = ModuleInfo.builder()
      .module(LOMBOK)
      .isFree(true)
      .description("description")
      .position(new Position(182, 395, 100))
      .videos(new ArrayList<>())
      .order(7)
      .build();
    ModuleInfo testing = ModuleInfo.builder()
      .module(TESTING)
      .isFree(true)
      .description("description")
      .position(new Position(264, 395, 166))
      .videos(new ArrayList<>())
      .order(8)
      .build();

    ModuleInfo genericsModule = ModuleInfo.builder()
      .module(GENERICS)
      .isFree(true)
      .description("description")
      .position(new Position(375, 0, 120))
      .videos(new ArrayList<>())
      .order(9)
      .build();

    // The first module with isFree false; it is still paid for the demo user below.
    ModuleInfo structuresModule = ModuleInfo.builder()
      .module(STRUCTURES)
      .isFree(false)
      .description("description")
      .position(new Position(494, 0, 183))
      .videos(new ArrayList<>())
      .order(10)
      .build();

    ModuleInfo reflectionApi = ModuleInfo.builder()
      .module(REFLECTION)
      .isFree(false)
      .description("description")
      .position(new Position(504, 244, 144))
      .videos(new ArrayList<>())
      .order(11)
      .build();
    ModuleInfo springCore = ModuleInfo.builder()
      .module(SPRING_CORE)
      .isFree(false)
      .description("description")
      .position(new Position(504, 454, 110))
      .videos(new ArrayList<>())
      .order(12)
      .build();
    ModuleInfo springBootWeb = ModuleInfo.builder()
      .module(SPRING_BOOT_WEB)
      .isFree(false)
      .description("description")
      .position(new Position(504, 608, 140))
      .videos(new ArrayList<>())
      .order(13)
      .build();
    ModuleInfo springData = ModuleInfo.builder()
      .module(SPRING_DATA)
      .isFree(false)
      .description("description")
      .position(new Position(504, 790, 130))
      .videos(new ArrayList<>())
      .order(14)
      .build();
    ModuleInfo springTest = ModuleInfo.builder()
      .module(SPRING_TEST)
      .isFree(false)
      .description("description")
      .position(new Position(504, 962, 126))
      .videos(new ArrayList<>())
      .order(15)
      .build();
    ModuleInfo http = ModuleInfo.builder()
      .module(HTTP)
      .isFree(false)
      .description("description")
      .position(new Position(584, 450, 120))
      .videos(new ArrayList<>())
      .order(16)
      .build();

    // Saving all modules now gives each one its stored identity before the Video builders below
    // take references to coreModule and structuresModule.
    moduleInfoRepository.saveAll(List.of(
      coreModule,
      genericsModule,
      structuresModule,
      git,
      sql,
      jdbc,
      hibernate,
      maven,
      lombok,
      testing,
      reflectionApi,
      springCore,
      springBootWeb,
      springData,
      springTest,
      http
    ));

    // The names "variables", "variables 2" and "hashmap" are the same strings passed to
    // videoWatched further down; core2, core3 and structures1 share the url "/ss1".
    Video core1 = Video.builder()
      .url("/ss")
      .group("variables")
      .moduleInfo(coreModule)
      .description("text")
      .order(1)
      .name("variables")
      .russianName("Переменные")
      .build();
    Video core2 = Video.builder()
      .url("/ss1")
      .group("variables")
      .moduleInfo(coreModule)
      .description("text")
      .order(2)
      .name("variables 2")
      .russianName("Переменные 2")
      .build();
    Video core3 = Video.builder()
      .url("/ss1")
      .group("integer")
      .moduleInfo(coreModule)
      .description("text")
      .order(3)
      .name("primitves")
      .russianName("Примитивы")
      .build();
    Video structures1 = Video.builder()
      .url("/ss1")
      .moduleInfo(structuresModule)
      .description("text")
      .order(1)
      .name("hashmap")
      .russianName("Хэшмап")
      .group("map")
      .build();

    // Videos are saved before being added to module lists, so the modules re-saved next refer to
    // stored videos.
    videoRepository.saveAll(List.of(
      core1,
      core2,
      core3,
      structures1
    ));

    // The lists were created as empty ArrayLists above, which is why addAll works; the second
    // saveAll updates the same two modules because they already carry ids from the first save.
    coreModule.getVideos().addAll(List.of(core1, core2, core3));
    structuresModule.getVideos().addAll(List.of(structures1));
    moduleInfoRepository.saveAll(List.of(coreModule, structuresModule));

    // No repository saves infoStep directly; it reaches storage only through projectInfo's steps
    // and the two UserProjectStep records.
    ProjectInfoStep infoStep = ProjectInfoStep.builder()
      .step(1)
      .description("Этап №1")
      .build();

    ProjectInfo projectInfo = ProjectInfo.builder()
      .moduleInfo(coreModule)
      .description("toyota project")
      .steps(List.of(infoStep))
      .russianName("Проект toyota")
      .name("toyota")
      .build();
    projectInfoRepository.save(projectInfo);

    // The link runs both ways: projectInfo already points at coreModule, and coreModule is saved a
    // third time so it points back at the project.
    coreModule.setProjectInfo(projectInfo);
    moduleInfoRepository.save(coreModule);

    // Roles are created before createUser is called with the role name "admin".
    roleRepository.saveAll(List.of(
      new Role(AppUserRoles.ROLE_USER),
      new Role(AppUserRoles.ROLE_ADMIN),
      new Role(AppUserRoles.ROLE_MODERATOR)
    ));

    String email = "demo.admin@mail.example";
    String username = "demo_admin";

    // createUser's result is not used, so the account is read back by username; orElseThrow aborts
    // startup if nothing was stored under that name.
    userService.createUser(new SignupRequest(username, email, Set.of("admin"), "changeme"));
    User user = userRepository.findByUsername(username).orElseThrow();

    // Payment is marked for core and for structures, the two modules that received videos;
    // structures is one of the non-free ones.
    userModuleService.updateUserModulePaymentOk(user, "core");
    userModuleService.updateUserModulePaymentOk(user, "structures");
    // The comment is attached to core1, the first core video.
    commentRepository.save(Comment.builder().video(core1).text("Пробник").user(user).build());
    // Three of the four videos are marked watched; "primitves" (core3) is left unwatched.
    videoService.videoWatched(user, "variables");
    videoService.videoWatched(user, "variables 2");
    videoService.videoWatched(user, "hashmap");

    // Both records share the single infoStep and WAIT_CHECK status; this one is tied to coreModule
    // and left open.
    UserProjectStep userProjectStep = UserProjectStep.builder()
      .userProjectStepStatus(UserProjectStepStatus.WAIT_CHECK)
      .user(user)
      .projectInfoStep(infoStep)
      .gitUrl("github")
      .moduleInfo(coreModule)
      .isClosed(false)
      .build();
    // The second record is tied to genericsModule rather than coreModule and is created already
    // closed.
    UserProjectStep userProjectStep2 = UserProjectStep.builder()
      .userProjectStepStatus(UserProjectStepStatus.WAIT_CHECK)
      .user(user)
      .projectInfoStep(infoStep)
      .gitUrl("github")
      .moduleInfo(genericsModule)
      .isClosed(true)
      .build();
    userProjectStepRepository.saveAll(List.of(userProjectStep, userProjectStep2));

    // One arrow pointing TOP with two coordinates, (0, 10) then (10, 0); it references no module.
    ArrowDto arrowDto = new ArrowDto(
      Direction.TOP,
      List.of(
        new Arrow.Coordination(0, 10),
        new Arrow.Coordination(10, 0)
      )
    );
    // Saved through ArrowService from a DTO rather than through arrowRepository, unlike every
    // other seeded record.
    arrowService.saveArrow(arrowDto);
  }
}
