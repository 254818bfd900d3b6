/*
 * Stands in for the maker's native library "tcyuserlibrary": the JNI side of
 * com.uc108.mobile.tcy.userlibrary.UserUtils. It keeps the saved-user list in the usl file
 * UserUtils.getPackageUslPath(), the last user first, and merges other usl files into it.
 * Names, passwords and phone numbers are kept in encryptString's form: the UTF-8 bytes XORed
 * with a fixed key, then Base64, which decodes back.
 *
 * File: a header line "TCYUSL 1 <hard id>", then one line a user:
 * name TAB password TAB userId TAB remember TAB phone TAB tcyFlag.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define USL_MAGIC "TCYUSL 1"
#define LINE_MAX_LEN 4096

static const char KEY[] = "tcyuserlibrary";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

typedef struct {
    char *name;
    char *password;
    int userId;
    int remember;
    char *phone;
    int tcy;
} User;

typedef struct {
    User *items;
    int count;
    int cap;
} UserList;

/* ---------- reversible text form ---------- */

static char *encrypt_text(const char *in) {
    size_t n = strlen(in);
    char *out = malloc((n + 2) / 3 * 4 + 1);
    size_t o = 0;
    for (size_t i = 0; i < n; i += 3) {
        unsigned int v = 0;
        int k;
        for (k = 0; k < 3; k++) {
            v <<= 8;
            if (i + k < n) {
                v |= (unsigned char) (in[i + k] ^ KEY[(i + k) % (sizeof(KEY) - 1)]);
            }
        }
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

static int b64_index(char c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

static char *decrypt_text(const char *in) {
    size_t n = strlen(in);
    char *out = malloc(n / 4 * 3 + 1);
    size_t o = 0;
    for (size_t i = 0; i + 4 <= n; i += 4) {
        int a = b64_index(in[i]), b = b64_index(in[i + 1]);
        int c = in[i + 2] == '=' ? 0 : b64_index(in[i + 2]);
        int d = in[i + 3] == '=' ? 0 : b64_index(in[i + 3]);
        if (a < 0 || b < 0 || c < 0 || d < 0) {
            break;
        }
        unsigned int v = (a << 18) | (b << 12) | (c << 6) | d;
        out[o++] = (char) (v >> 16);
        if (in[i + 2] != '=') out[o++] = (char) (v >> 8);
        if (in[i + 3] != '=') out[o++] = (char) v;
    }
    for (size_t i = 0; i < o; i++) {
        out[i] ^= KEY[i % (sizeof(KEY) - 1)];
    }
    out[o] = 0;
    return out;
}

/* ---------- list ---------- */

static void user_free(User *u) {
    free(u->name);
    free(u->password);
    free(u->phone);
}

static void list_free(UserList *list) {
    for (int i = 0; i < list->count; i++) {
        user_free(&list->items[i]);
    }
    free(list->items);
    list->items = NULL;
    list->count = list->cap = 0;
}

static int list_find(UserList *list, const char *name) {
    for (int i = 0; i < list->count; i++) {
        if (strcmp(list->items[i].name, name) == 0) {
            return i;
        }
    }
    return -1;
}

static void list_remove(UserList *list, int index) {
    user_free(&list->items[index]);
    memmove(&list->items[index], &list->items[index + 1], (list->count - index - 1) * sizeof(User));
    list->count--;
}

/* Puts u at the front (front = 1) or the back; the list takes u's strings. */
static void list_put(UserList *list, User u, int front) {
    if (list->count == list->cap) {
        list->cap = list->cap ? list->cap * 2 : 8;
        list->items = realloc(list->items, list->cap * sizeof(User));
    }
    if (front) {
        memmove(&list->items[1], &list->items[0], list->count * sizeof(User));
        list->items[0] = u;
    } else {
        list->items[list->count] = u;
    }
    list->count++;
}

/* ---------- calls back into UserUtils ---------- */

static char *jstring_dup(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *out = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return out;
}

static char *call_string(JNIEnv *env, jclass cls, const char *method) {
    jmethodID id = (*env)->GetStaticMethodID(env, cls, method, "()Ljava/lang/String;");
    jstring s = id ? (jstring) (*env)->CallStaticObjectMethod(env, cls, id) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    char *out = jstring_dup(env, s);
    if (s) (*env)->DeleteLocalRef(env, s);
    return out;
}

/* ---------- usl file ---------- */

static char *next_field(char **cursor) {
    char *start = *cursor;
    if (start == NULL) {
        return "";
    }
    char *tab = strchr(start, '\t');
    if (tab) {
        *tab = 0;
        *cursor = tab + 1;
    } else {
        *cursor = NULL;
    }
    return start;
}

/* Adds the users of the file that the list does not hold yet, in the file's order. */
static void read_usl(FILE *f, UserList *list) {
    char line[LINE_MAX_LEN];
    if (f == NULL || fgets(line, sizeof(line), f) == NULL || strncmp(line, USL_MAGIC, strlen(USL_MAGIC)) != 0) {
        return;
    }
    while (fgets(line, sizeof(line), f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (line[0] == 0) {
            continue;
        }
        char *cursor = line;
        User u;
        u.name = decrypt_text(next_field(&cursor));
        u.password = decrypt_text(next_field(&cursor));
        u.userId = atoi(next_field(&cursor));
        u.remember = atoi(next_field(&cursor));
        u.phone = decrypt_text(next_field(&cursor));
        u.tcy = atoi(next_field(&cursor));
        if (u.name[0] == 0 || list_find(list, u.name) >= 0) {
            user_free(&u);
        } else {
            list_put(list, u, 0);
        }
    }
}

static void write_usl(FILE *f, UserList *list, const char *hardId) {
    fprintf(f, "%s %s\n", USL_MAGIC, hardId && *hardId ? hardId : "-");
    for (int i = 0; i < list->count; i++) {
        User *u = &list->items[i];
        char *n = encrypt_text(u->name), *p = encrypt_text(u->password), *ph = encrypt_text(u->phone);
        fprintf(f, "%s\t%s\t%d\t%d\t%s\t%d\n", n, p, u->userId, u->remember ? 1 : 0, ph, u->tcy ? 1 : 0);
        free(n);
        free(p);
        free(ph);
    }
}

/* Adds the users of src: a path or file:// Uri is read directly; another Uri is first copied
 * into a temporary file by the Identification object that UserUtils holds. */
static void read_source(JNIEnv *env, jclass cls, const char *src, UserList *list) {
    FILE *f;
    if (src == NULL || *src == 0) {
        return;
    }
    if (strncmp(src, "file://", 7) == 0) {
        src += 7;
    }
    if (strstr(src, "://") == NULL) {
        f = fopen(src, "r");
        if (f) {
            read_usl(f, list);
            fclose(f);
        }
        return;
    }
    char *dir = call_string(env, cls, "getWritablePath");
    jfieldID field = (*env)->GetStaticFieldID(env, cls, "sIdentification", "Lcom/uc108/mobile/mdevicebase/Identification;");
    jobject identification = field ? (*env)->GetStaticObjectField(env, cls, field) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    if (dir == NULL || identification == NULL) {
        free(dir);
        return;
    }
    char *tmp = malloc(strlen(dir) + 16);
    sprintf(tmp, "%s/usl.tmp", dir);
    jclass identificationClass = (*env)->GetObjectClass(env, identification);
    jmethodID copy = (*env)->GetMethodID(env, identificationClass, "copyFile", "(Ljava/lang/String;Ljava/lang/String;)Z");
    jstring jsrc = (*env)->NewStringUTF(env, src);
    jstring jtmp = (*env)->NewStringUTF(env, tmp);
    jboolean copied = (*env)->CallBooleanMethod(env, identification, copy, jsrc, jtmp);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        copied = JNI_FALSE;
    }
    if (copied && (f = fopen(tmp, "r")) != NULL) {
        read_usl(f, list);
        fclose(f);
    }
    remove(tmp);
    (*env)->DeleteLocalRef(env, jsrc);
    (*env)->DeleteLocalRef(env, jtmp);
    (*env)->DeleteLocalRef(env, identificationClass);
    (*env)->DeleteLocalRef(env, identification);
    free(tmp);
    free(dir);
}

static void load(JNIEnv *env, jclass cls, UserList *list) {
    char *path = call_string(env, cls, "getPackageUslPath");
    read_source(env, cls, path, list);
    free(path);
}

static void store(JNIEnv *env, jclass cls, UserList *list) {
    char *hardId = call_string(env, cls, "getHardID");
    char *path = call_string(env, cls, "getPackageUslPath");
    FILE *f = path ? fopen(path, "w") : NULL;
    if (f) {
        write_usl(f, list, hardId);
        fclose(f);
    }
    free(path);
    free(hardId);
}

static jobject to_java(JNIEnv *env, User *u) {
    jclass cls = (*env)->FindClass(env, "com/uc108/mobile/tcy/userlibrary/UserInfo");
    if (cls == NULL) {
        return NULL;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>",
            "(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Z)V");
    jstring name = (*env)->NewStringUTF(env, u->name);
    jstring password = (*env)->NewStringUTF(env, u->password);
    jstring phone = (*env)->NewStringUTF(env, u->phone);
    jobject obj = (*env)->NewObject(env, cls, ctor, name, password, (jint) u->userId,
            (jboolean) (u->remember != 0), phone, (jboolean) (u->tcy != 0));
    (*env)->DeleteLocalRef(env, name);
    (*env)->DeleteLocalRef(env, password);
    (*env)->DeleteLocalRef(env, phone);
    (*env)->DeleteLocalRef(env, cls);
    return obj;
}

/* The saved users without the one named exclude (NULL: all), last user first. */
static jobject user_list(JNIEnv *env, jclass cls, jstring jexclude) {
    char *exclude = jstring_dup(env, jexclude);
    UserList list = {0};
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    pthread_mutex_unlock(&lock);
    jclass arrayClass = (*env)->FindClass(env, "java/util/ArrayList");
    jobject array = (*env)->NewObject(env, arrayClass, (*env)->GetMethodID(env, arrayClass, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, arrayClass, "add", "(Ljava/lang/Object;)Z");
    for (int i = 0; i < list.count; i++) {
        if (exclude && strcmp(exclude, list.items[i].name) == 0) {
            continue;
        }
        jobject user = to_java(env, &list.items[i]);
        (*env)->CallBooleanMethod(env, array, add, user);
        (*env)->DeleteLocalRef(env, user);
    }
    list_free(&list);
    free(exclude);
    return array;
}

static jobject last_user(JNIEnv *env, jclass cls, jstring jexclude) {
    char *exclude = jstring_dup(env, jexclude);
    UserList list = {0};
    jobject result = NULL;
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < list.count && result == NULL; i++) {
        if (exclude == NULL || strcmp(exclude, list.items[i].name) != 0) {
            result = to_java(env, &list.items[i]);
        }
    }
    list_free(&list);
    free(exclude);
    return result;
}

/* ---------- UserUtils' native methods ---------- */

JNIEXPORT jstring JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_encryptString(JNIEnv *env, jclass cls, jstring str) {
    if (str == NULL) {
        return NULL;
    }
    char *in = jstring_dup(env, str);
    char *out = encrypt_text(in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return result;
}

/* Merges the users of src (a path or Uri) that are not saved yet after the saved ones. */
JNIEXPORT void JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_integrateAccounts(JNIEnv *env, jclass cls, jstring jsrc) {
    char *src = jstring_dup(env, jsrc);
    UserList list = {0};
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    read_source(env, cls, src, &list);
    store(env, cls, &list);
    pthread_mutex_unlock(&lock);
    list_free(&list);
    free(src);
}

/* Saves the user and makes it the last user. */
JNIEXPORT void JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_setUserNameAndPassword(JNIEnv *env, jclass cls,
        jstring userName, jstring password, jint userId, jboolean remember, jstring phoneNum, jboolean tcyFlag) {
    if (userName == NULL) {
        return;
    }
    User u;
    u.name = jstring_dup(env, userName);
    u.password = password ? jstring_dup(env, password) : strdup("");
    u.userId = userId;
    u.remember = remember ? 1 : 0;
    u.phone = phoneNum ? jstring_dup(env, phoneNum) : strdup("");
    u.tcy = tcyFlag ? 1 : 0;
    if (u.name[0] == 0) {
        user_free(&u);
        return;
    }
    UserList list = {0};
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    int index = list_find(&list, u.name);
    if (index >= 0) {
        list_remove(&list, index);
    }
    list_put(&list, u, 1);
    store(env, cls, &list);
    pthread_mutex_unlock(&lock);
    list_free(&list);
}

JNIEXPORT jobject JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_getUserInfoList__(JNIEnv *env, jclass cls) {
    return user_list(env, cls, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_getUserInfoList__Ljava_lang_String_2(JNIEnv *env, jclass cls, jstring exclude) {
    return user_list(env, cls, exclude);
}

JNIEXPORT jobject JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_getLastUserInfo__(JNIEnv *env, jclass cls) {
    return last_user(env, cls, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_getLastUserInfo__Ljava_lang_String_2(JNIEnv *env, jclass cls, jstring exclude) {
    return last_user(env, cls, exclude);
}

JNIEXPORT void JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_deleteUser(JNIEnv *env, jclass cls, jstring userName) {
    if (userName == NULL) {
        return;
    }
    char *name = jstring_dup(env, userName);
    UserList list = {0};
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    int index = list_find(&list, name);
    if (index >= 0) {
        list_remove(&list, index);
        store(env, cls, &list);
    }
    pthread_mutex_unlock(&lock);
    list_free(&list);
    free(name);
}

/* Writes the saved list again under this device's hard id. */
JNIEXPORT void JNICALL
Java_com_uc108_mobile_tcy_userlibrary_UserUtils_nativeMatchUserInfo(JNIEnv *env, jclass cls) {
    UserList list = {0};
    pthread_mutex_lock(&lock);
    load(env, cls, &list);
    store(env, cls, &list);
    pthread_mutex_unlock(&lock);
    list_free(&list);
}
